/*
 * Handles the /joinPlus and /jp commands from players: help text, setting or teleporting to the
 * spawn of the world named "world", random teleports, and reports of a player's time online since
 * joining or of their first join. The static plugin set by initialisieren must be assigned before
 * cmds runs, because every reply and server lookup goes through it. Subcommands other than help
 * and firstjoin for oneself check their own permission node or the jp.* wildcard. All of them
 * answer through plugin.schreiben.
 */
package me.alvoRio.joinPlus;

import me.alvoRio.joinPlus.Listener.Player_join_listener;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands 
{
	
	/**
	 * Shared text for every permission denial below.
	 */
	private static String nopermission="You dont have permission for this command!";
	public static joinPlus plugin;
	
	public static void initialisieren(joinPlus eplugin)
	{
		plugin=eplugin;
	}
	/**
	 * Returns true for every handled case, including the console rejection and permission denials.
	 * It returns false only when the name or argument pattern fits no branch, which makes Bukkit
	 * show the command's usage.
	 */
	public static boolean cmds(CommandSender sender,Command cmd,String cmdlabel, String[] args)
	{
		Player p=null;
		if(sender instanceof Player)
		{
			p=(Player) sender;
		}
		else
		{
			// Every reply goes to a player, so the console is sent away.
			sender.sendMessage("This command can only be used by a player.");
			return true;
		}
		// Either name is accepted, so an alias routes to the same branches.
		if(cmd.getName().equalsIgnoreCase("joinPlus") || cmd.getName().equalsIgnoreCase("jp"))
		{
			if(args.length==0)
			{
				infocmd(p);
				return true;
			}
			else if(args.length==1 && args[0].equalsIgnoreCase("setspawn"))
			{
				setspawn_cmd(p);
				return true;
			}
			else if(args.length==1 && args[0].equalsIgnoreCase("spawn"))
			{
				spawn_cmd(p);
				return true;
			}
			else if(args.length==1 && args[0].equalsIgnoreCase("totaltime"))
			{
				if(p.hasPermission("jp.totaltime.me") || p.hasPermission("jp.*"))
				{
					totaltime_cmd(p,p.getName());
				}
				else
				{
					plugin.schreiben(p,nopermission);
				}
				return true;
			}
			else if(args.length==1 && args[0].equalsIgnoreCase("firstjoin"))
			{
				firstjoin_cmd(p,p.getName());
				return true;
			}
			else if(args.length==2 && args[0].equalsIgnoreCase("firstjoin"))
			{
				if(p.hasPermission("jp.firstjoin.others") || p.hasPermission("jp.*"))
				{
					firstjoin_cmd(p,args[1]);
				}
				else
				{
					plugin.schreiben(p,nopermission);
				}
				return true;
			}
			else if(args.length==1 && args[0].equalsIgnoreCase("randomspawn"))
			{
				if(p.hasPermission("jp.randomspawn.me") || p.hasPermission("jp.*"))
				{
					Player_join_listener.randomspawn(p);
				}
				else
				{
					plugin.schreiben(p,nopermission);
				}
				return true;
			}
			else if(args.length==2 && args[0].equalsIgnoreCase("randomspawn"))
			{
				if(p.hasPermission("jp.randomspawn.others") || p.hasPermission("jp.*"))
				{
					// getPlayer returns null when no online player matches, and that case is
					// reported as not online.
					Player target=plugin.getServer().getPlayer(args[1]);
					if(target!=null && target.isOnline())
					{
						Player_join_listener.randomspawn(target);
					}
					else
					{
						plugin.schreiben(p,"The player is not online.");
					}
				}
				else
				{
					plugin.schreiben(p,nopermission);
				}
				return true;
			}
			else if(args.length==2 && args[0].equalsIgnoreCase("totaltime"))
			{
				if(p.hasPermission("jp.totaltime.others") || p.hasPermission("jp.*"))
				{
					totaltime_cmd(p,args[1]);
				}
				else
				{
					plugin.schreiben(p,nopermission);
				}
				return true;
			}
		}
		
		return false;
	}

	private static void infocmd(Player p) 
	{
		plugin.schreiben(p,"joinPlus:");
		plugin.schreiben(p,"author: Alex Sample, Jordan Example");
		plugin.schreiben(p,"version: "+plugin.getDescription().getVersion());
		plugin.schreiben(p,"commands:");
		plugin.schreiben(p,"/jp setspawn");
		plugin.schreiben(p,"/jp spawn teleports you to the spawn");
		plugin.schreiben(p,"/jp totaltime: shows the time you are online since relog");
		plugin.schreiben(p,"/jp totaltime <player>: show the time of a player");
		plugin.schreiben(p,"/jp firstjoin: shows your first joining-time at the server");
		plugin.schreiben(p,"/jp firstjoin <player>: shows you first joining-time of the <player>");
		plugin.schreiben(p,"/jp setspawn");
		plugin.schreiben(p,"/jp randomspawn: teleports you to a point in the set radius");
		plugin.schreiben(p,"/jp randomspawn <name>: teleports <name> to a point in the radius");
	}

	private static void setspawn_cmd(Player p) 
	{
		if(p.hasPermission("setspawn") || p.hasPermission("jp.*"))
		{
			Location location=p.getLocation();
			// The int casts truncate toward zero, so x = -3.7 becomes -3, not -4. The spawn is
			// always set in the world named "world", whatever world the player stands in.
			plugin.getServer().getWorld("world").setSpawnLocation((int) location.getX(), (int) location.getY(), (int) location.getZ());
			plugin.schreiben(p,"sets spawn at x:"+(int) location.getX()+" y:"+(int) location.getY()+" z:"+(int) location.getZ());
		}
		else
		{
			plugin.schreiben(p,nopermission);
		}
	}
	private static void spawn_cmd(Player p) 
	{
		if(!p.hasPermission("spawn") && !p.hasPermission("jp.*"))
		{
			plugin.schreiben(p,nopermission);
		}
		else
		{
			// Teleports to the spawn of "world", even when the player is in another world.
			p.teleport(plugin.getServer().getWorld("world").getSpawnLocation());
		}
	}
	private static void totaltime_cmd(Player p,String name) 
	{
		// Only online players have a ticks-lived count here, so a name that is offline or unknown
		// gets the not-online reply.
		Player gesucht=plugin.getServer().getPlayer(name);
		if(gesucht==null)
		{
			plugin.schreiben(p,"The player is not online.");
			return;
		}
		// Ticks run at 20 per second, and the integer division happens before widening to double.
		// For example, 1234 ticks gives 61 seconds.
		double lifetime=gesucht.getTicksLived()/20;
		int tage=0,stunden=0,minuten=0,sekunden=0;
		// Each step strips one unit. For 93784 s: seconds 4, then 93780 % 3600 = 180 gives 3
		// minutes, then 93600 % 86400 = 7200 gives 2 hours, and the remaining 86400 gives 1 day.
		sekunden=(int) (lifetime%60);
		lifetime=lifetime-sekunden;
		minuten=((int) (lifetime%3600))/60;
		lifetime=lifetime-minuten*60;
		stunden=((int) (lifetime%86400))/3600;
		lifetime=lifetime-stunden*3600;
		tage=(int) ((lifetime/86400));
		plugin.schreiben(p,"played time without relog: "+tage+" days; "+stunden+" hours; "+minuten+" minutes "+sekunden+" seconds");
	}
	/**
	 * getFirstPlayed is in milliseconds since the Unix epoch, so it is cut to whole seconds first.
	 * It is known for offline players too, and 0 for a name that never joined.
	 */
	private static void firstjoin_cmd(Player p,String gesucht) 
	{
		int tage=0,stunden=0,minuten=0,sekunden=0,jahre=0;
		long time=plugin.getServer().getOfflinePlayer(gesucht).getFirstPlayed();
		if(time==0)
		{
			plugin.schreiben(p,"The player has never joined.");
			return;
		}
		time=time/1000;
		// seconds since 2010-01-01 00:00 UTC
		time=time-1262304000;
		// The same stripping as in totaltime, but years are 365-day blocks and tage is the
		// zero-based day within the year. For example, 31536000 + 10·86400 + 5·3600 + 2·60 + 7
		// seconds gives second 7, minute 2, hour 5, day 10, jahre 1.
		sekunden=(int) (time%60);
		time=time-sekunden;
		minuten=(int) (time%3600)/60;
		time=time-minuten*60;
		stunden=(int)(time%86400)/3600;
		time=time-stunden*3600;
		tage=(int)(time%(86400*365))/86400;
		time=time-tage*86400;
		jahre=(int) time/(86400*365);
		// The configured "timezone" integer is added only to the printed hour, and jahre is
		// shifted by 2010 for display.
		String antwort="year: "+(jahre+2010)+"  day: "+tage+"  hour: "+(stunden+plugin.getConfig().getInt("timezone"))+"  minute: "+minuten+"  second: "+sekunden;
		plugin.schreiben(p,antwort);
	}

}
