package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerChatEvent: a chat line, who gets it, and whether it is cancelled. */
public class PlayerChatEvent extends PlayerEvent {
	private final String message;
	private final Set<Player> recipients;
	private boolean cancelled;

	public PlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = recipients;
	}

	public String getMessage() {
		return message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
