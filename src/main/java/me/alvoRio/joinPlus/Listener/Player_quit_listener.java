/*
 * On every quit, broadcasts the configured quit text followed by a comma and the player's name,
 * then may ban the quitting player.
 */
package me.alvoRio.joinPlus.Listener;

import java.io.IOException;

import me.alvoRio.joinPlus.joinPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Player_quit_listener implements Listener {
	
	private static joinPlus plugin = null;

	public Player_quit_listener(joinPlus eplugin) {

		plugin = eplugin;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) throws IOException, InterruptedException {

		Player p = e.getPlayer();

		plugin.getServer().broadcastMessage(plugin.getConfig().getString("message.quit.public") + ", " + p.getName());

		// Both conditions must hold: quit.enable set to true prevents the ban, as does holding the
		// permission, which is checked literally as ".quit".
		if (!p.hasPermission(".quit") && !plugin.getConfig().getBoolean("quit.enable")) {
			p.setBanned(true);
		}
	}
}
