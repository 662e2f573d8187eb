package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerMoveEvent: where the player came from. */
public class PlayerMoveEvent extends PlayerEvent {
	private final Location from;

	public PlayerMoveEvent(Player player, Location from) {
		super(player);
		this.from = from;
	}

	public Location getFrom() {
		return from;
	}
}
