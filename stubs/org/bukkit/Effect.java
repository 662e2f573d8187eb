package org.bukkit;

/** Stand-in for Bukkit's Effect: the world effect the plug-in plays. */
public enum Effect {
	MOBSPAWNER_FLAMES
}
