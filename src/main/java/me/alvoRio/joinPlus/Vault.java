package me.alvoRio.joinPlus;

import net.milkbowl.vault.economy.Economy;

/**
 * Bridge to Vault: takes the Economy that Vault registered with the server, which economy and
 * Player_join_listener use.
 */
public class Vault
{
	public static Economy economy=null;
	public static boolean foundEconomy=false;
	
	public static void vaultBridge(joinPlus plugin)
	{
		Economy provider=plugin.getServer().getServicesManager().load(Economy.class);
		if(provider!=null)
		{
			economy=provider;
			foundEconomy=true;
		}
	}
}
