/*
 * Keeps players who still have to pass the join quiz in place by teleporting them back to where
 * each move started. It uses the join listener's notinfile check, so ops, listed players and jp.*
 * holders move freely.
 */
package me.alvoRio.joinPlus.Listener;

import java.io.IOException;

import me.alvoRio.joinPlus.joinPlus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Player_move_listener implements Listener{
	
	private static joinPlus plugin = null;

	public Player_move_listener(joinPlus eplugin) {

		plugin = eplugin;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) throws IOException, InterruptedException{
		
		if(Player_join_listener.notinfile(e.getPlayer())){
			if(!e.getPlayer().hasPermission("jp.*")){
				e.getPlayer().teleport(e.getFrom());
			}
		}
	}
}
