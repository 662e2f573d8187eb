package org.bukkit.command;

import java.io.PrintStream;

/** Stand-in for Bukkit's CommandSender: whoever sends a command; a message to it is printed. */
public class CommandSender {
	protected final String name;
	protected final PrintStream out;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}
}
