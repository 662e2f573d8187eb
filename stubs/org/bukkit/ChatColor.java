package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, as § codes. */
public enum ChatColor {
	BLUE('9'), GOLD('6'), RED('c'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
