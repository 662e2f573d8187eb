package org.bukkit;

/** Stand-in for Bukkit's GameMode, in the order of the game mode numbers 0, 1 and 2. */
public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE;

	public static GameMode getByValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}
}
