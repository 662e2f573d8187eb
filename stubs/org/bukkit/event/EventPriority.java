package org.bukkit.event;

/** Stand-in for Bukkit's EventPriority; the stand-in server calls handlers in the order they were registered. */
public enum EventPriority {
	LOW, NORMAL
}
