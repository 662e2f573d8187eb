/*
 * Pays money to a player through the Vault economy hook, but only if they have an account, and
 * tells them the amount when it is positive.
 */
package me.alvoRio.joinPlus;

import org.bukkit.entity.Player;

public class economy
{
	public static joinPlus plugin;
	
	public static void initialisieren(joinPlus eplugin)
	{
		plugin=eplugin;
	}
	
	
	public static void geldgeben(Player p, double geldmenge)
	{
		if(Vault.economy.hasAccount(p.getName()))
		{
			Vault.economy.depositPlayer(p.getName(),geldmenge);
			if(geldmenge>0)
			{
				plugin.schreiben(p,"You get "+geldmenge+"dollars");
			}
		}
	}

}
