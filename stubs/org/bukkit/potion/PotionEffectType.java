package org.bukkit.potion;

/** Stand-in for Bukkit's PotionEffectType: the effect the plug-in gives. */
public enum PotionEffectType {
	CONFUSION
}
