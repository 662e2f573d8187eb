package net.milkbowl.vault.economy;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Vault's Economy: a small economy in memory that prints each deposit. */
public class Economy {
	private final PrintStream out;
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public Economy(PrintStream out) {
		this.out = out;
	}

	public void createPlayerAccount(String name) {
		if (!balances.containsKey(name)) {
			balances.put(name, 0.0);
		}
	}

	public boolean hasAccount(String name) {
		return balances.containsKey(name);
	}

	/**
	 * Returns nothing here, while Vault's depositPlayer returns an EconomyResponse.
	 */
	public void depositPlayer(String name, double amount) {
		balances.put(name, balances.get(name) + amount);
		out.println("[economy] " + name + " gets " + amount + ", balance " + balances.get(name));
	}
}
