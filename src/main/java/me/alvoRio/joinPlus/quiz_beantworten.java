/*
 * Grades a player's chat answer to their current quiz question, then advances, restarts or
 * completes their progress. map holds each player's zero-based question index: a correct answer
 * increments it and sends the next question, while a wrong one removes the entry and resends
 * question 0. When the index reaches the count at Quiz.antwort[20][1], the name is saved through
 * Spieler and the entry is dropped. initialisieren must run before frage, since all replies are
 * read from the plugin config.
 */
package me.alvoRio.joinPlus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.alvoRio.joinPlus.SpeichernLaden.Quiz;
import me.alvoRio.joinPlus.SpeichernLaden.Spieler;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class quiz_beantworten 
{
	public static joinPlus plugin;
	
	public static void initialisieren(joinPlus eplugin)
	{
		plugin=eplugin;
	}
	/**
	 * Keyed by the Player object. Entries are removed on failure and on completion, so only
	 * players in the middle of a quiz stay here.
	 */
	public static Map<Player,Integer> map=new HashMap<Player,Integer>();
	public static void frage(Player p,String answer)
	{
		int i=0;
		// A first answer registers index 0, so it is graded against question 0.
		if(!map.containsKey(p))
		{
			map.put(p, 0);
		}
		else
		{
			i=map.get(p);
		}
		Object[][] antwort=Quiz.antwort;
		String richtigeAntwort=(String) antwort[i][0];
		// Column 1 selects exact matching (false) or keyword matching (true) for this question.
		boolean keywords=(boolean) Quiz.antwort[i][1];
		if(!keywords)
		{
			// Whole-answer match ignoring case: "Spawn" matches "spawn", but "spawn!" does not.
			if(richtigeAntwort.equalsIgnoreCase(answer))
			{
				p.sendMessage(ChatColor.GOLD+plugin.getConfig().getString("quiz.rightanswer")+ChatColor.WHITE);
				i++;
				map.put(p, i);
				// Finishing is reached only by a correct answer that makes the index equal the
				// stored count.
				if(i==(int) antwort[20][1])
				{
					spielerspeichern(p);
					return;
				}
				else
				{
					p.sendMessage(ChatColor.BLUE+(String) Quiz.frage[i][0]+ChatColor.WHITE);
				}
			}
			else
			{
				p.sendMessage(ChatColor.RED+plugin.getConfig().getString("quiz.failed")+ChatColor.WHITE);
				p.sendMessage(ChatColor.BLUE+(String) Quiz.frage[0][0]+ChatColor.WHITE);
				map.remove(p);
				return;
			}
		}
		else
		{
			// In keyword mode the first word must occur in the answer, case-sensitive. Each
			// further word must occur in the answer, ignoring case. For example, "spawn hub"
			// accepts "go to spawn" and "the HUB", but not "Spawn".
			String[] schlüsselwörter=((String) antwort[i][0]).split("\\s+");
			String schlüsselwort=schlüsselwörter[0];
			if(answer.indexOf(schlüsselwort)!=-1)
			{
				p.sendMessage(ChatColor.GOLD+plugin.getConfig().getString("quiz.rightanswer")+ChatColor.WHITE);
				i++;
				map.put(p, i);
				if(i==(int) antwort[20][1])
				{
					spielerspeichern(p);
					return;
				}
				else
				{
					p.sendMessage(ChatColor.BLUE+(String) Quiz.frage[i][0]+ChatColor.WHITE);
					return;
				}
			}
			else
			{
				// If the first keyword is absent, a single further keyword found anywhere in the
				// answer, ignoring case, is enough. For example, "spawn hub lobby" accepts "the
				// LOBBY".
				for(int o=1;o<schlüsselwörter.length;o++)
				{
					schlüsselwort=schlüsselwörter[o];
					if(answer.toLowerCase().contains(schlüsselwort.toLowerCase()))
					{
						p.sendMessage(ChatColor.GOLD+plugin.getConfig().getString("quiz.rightanswer")+ChatColor.WHITE);
						i++;
						map.put(p, i);
						if(i==(int) antwort[20][1])
						{
							spielerspeichern(p);
							return;
						}
						else
						{
							p.sendMessage(ChatColor.BLUE+(String) Quiz.frage[i][0]+ChatColor.WHITE);
							return;
						}
					}
				}
				p.sendMessage(ChatColor.RED+plugin.getConfig().getString("quiz.failed")+ChatColor.WHITE);
				p.sendMessage(ChatColor.BLUE+(String) Quiz.frage[0][0]+ChatColor.WHITE);
				map.remove(p);
				return;
			}
		}
	}
	private static void spielerspeichern(Player player)
	{
		try
		{
			// The stored players are loaded and passed to spieler_speichern together with this
			// name, then loaded again after the save.
			Spieler.spieler_speichern(player.getName(), Spieler.laden());
			Spieler.laden();
			player.sendMessage(ChatColor.GOLD+plugin.getConfig().getString("quiz.solved")+ChatColor.WHITE);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Runs even when saving threw, so the player's progress is cleared either way.
		map.remove(player);
	}
}
