/*
 * Turns the chat of players who are neither in Spieler.player nor holders of jp.* into quiz
 * answers instead of public messages. It also keeps those held players from receiving chat. Held
 * players are remembered in the still list, which is only ever added to.
 */
package me.alvoRio.joinPlus.Listener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import me.alvoRio.joinPlus.SpeichernLaden.Spieler;
import me.alvoRio.joinPlus.joinPlus;
import me.alvoRio.joinPlus.quiz_beantworten;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class chat_listener implements Listener {

	private static joinPlus plugin = null;

	public chat_listener(joinPlus eplugin) {

		plugin = eplugin;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	/**
	 * Belongs to this listener instance and holds Player objects; contains compares them with
	 * equals.
	 */
	private final ArrayList<Player> still = new ArrayList<Player>();

	/**
	 * LOW priority runs before listeners at NORMAL or higher, and ignoreCancelled skips messages
	 * that an earlier listener has already cancelled.
	 */
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onPlayerChat(PlayerChatEvent e) {
		if (!Spieler.player.contains(e.getPlayer().getName())) {
			if (!e.getPlayer().hasPermission("jp.*")) {

				// The player is added once, at the first cancelled message.
				if (!this.still.contains(e.getPlayer())) {
					this.still.add(e.getPlayer());
				}
				e.setCancelled(true);

				String msg = e.getMessage();
				// The cancelled message is handed to quiz_beantworten.frage, which treats it as
				// the player's answer.
				ubergabe(e.getPlayer(), msg);

				// Iterating over a copy lets players be removed from the live recipient set
				// without disturbing the iteration.
				Iterator<Player> iterator = new HashSet<Player>(e.getRecipients()).iterator();

				while (iterator.hasNext()) {
					Player p = iterator.next();
					if ((this.still.contains(p)) || (Spieler.player.contains(p.getName()))) {
						e.getRecipients().remove(p);
					}
				}
				return;
			}
		}

		// Players who have since solved the quiz are no longer held and see the chat again.
		Iterator<Player> iterator = new HashSet<Player>(e.getRecipients()).iterator();

		while (iterator.hasNext()) {
			Player p = iterator.next();
			if (this.still.contains(p) && !Spieler.player.contains(p.getName())) {
				e.getRecipients().remove(p);
			}
		}
	}

	private void ubergabe(Player player, String msg) {

		quiz_beantworten.frage(player, msg);
	}
}
