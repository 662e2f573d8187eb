/*
 * Plugin entry point. On enable it registers config defaults, then registerclass starts metrics,
 * hooks Vault if that plugin is installed, registers the join and quit listeners and prepares
 * command handling. The quiz parts (move and chat listeners, question and player storage) are set
 * up only when quiz.enable is true at that moment. onCommand hands every command to Commands.cmds,
 * and schreiben is the shared way of messaging a player.
 */
package me.alvoRio.joinPlus;

import java.io.IOException;

import me.alvoRio.joinPlus.Listener.Player_join_listener;
import me.alvoRio.joinPlus.Listener.Player_move_listener;
import me.alvoRio.joinPlus.Listener.Player_quit_listener;
import me.alvoRio.joinPlus.Listener.chat_listener;
import me.alvoRio.joinPlus.SpeichernLaden.Quiz;
import me.alvoRio.joinPlus.SpeichernLaden.Spieler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class joinPlus extends JavaPlugin
{
	public void onDisable()
	{
		
	}
	@Override
	public void onEnable() 
	{
		Config.initialisieren(this);
		// Defaults must be loaded before registerclass, because it reads quiz.enable.
		Config.loadConfig();
		registerclass();
	}
	public void registerclass()
	{
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // the plugin keeps working without metrics
		}
		if(this.getServer().getPluginManager().getPlugin("Vault")!=null)
		{
			Vault.vaultBridge(this);
		}
		new Player_join_listener(this);
		new Player_quit_listener(this);
		Commands.initialisieren(this);
		if(getConfig().getBoolean("quiz.enable"))
		{
			new Player_move_listener(this);
			Quiz.initialisieren(this);
			// Loads both quiz tables (index 0 and 1) before the chat listener can pass answers to
			// quiz_beantworten.
			Quiz.laden(0);
			Quiz.laden(1);
			quiz_beantworten.initialisieren(this);
			Spieler.initialisieren(this);
			Spieler.laden();
			new chat_listener(this);
		}
	}
	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String cmdlabel, String[] args) 
	{
		return Commands.cmds(sender,cmd,cmdlabel,args);
	}
	/**
	 * Drops the message when the player is offline or msg is null, which covers getString
	 * returning null for a missing key.
	 */
	public void schreiben(Player p,String msg)
	{
		if(p.isOnline() && msg!=null)
		{
			p.sendMessage(msg);
		}
	}
	
}
