/*
 * Applies configured welcome actions to each joining player and, when the quiz is on, starts it
 * for players who still have to pass it. Most steps branch on hasPlayedBefore: newcomers get the
 * first-join config values, and returning players get the join values, often only with a specific
 * permission or jp.*. The static helpers all read the plugin through a static field that the
 * constructor sets, so the listener must be constructed before any join is handled. notinfile,
 * which the move listener also calls, decides whether a player is still held for the quiz.
 */
package me.alvoRio.joinPlus.Listener;

import java.io.IOException;

import me.alvoRio.joinPlus.SpeichernLaden.Quiz;
import me.alvoRio.joinPlus.SpeichernLaden.Spieler;
import me.alvoRio.joinPlus.Vault;
import me.alvoRio.joinPlus.economy;
import me.alvoRio.joinPlus.joinPlus;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player_join_listener implements Listener {

	/**
	 * Static and shared by every instance; the last constructor call wins, and every static helper
	 * reads it.
	 */
	private static joinPlus plugin = null;

	public Player_join_listener(joinPlus eplugin) {

		plugin = eplugin;

		// Registering here means constructing the listener is enough to start receiving joins.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) throws IOException, InterruptedException {

		Player p = e.getPlayer();

		// Economy setup runs again on every join, and only when Vault was flagged as found and the
		// Vault plugin is loaded.
		if (Vault.foundEconomy) {
			if (plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
				economy.initialisieren(plugin);
			}
		}
		if (p.hasPlayedBefore()) {
			e.setJoinMessage(plugin.getConfig().getString("message.join.output"));
		} else {
			e.setJoinMessage(plugin.getConfig().getString("message.join.firstjoin.output"));
		}

		// Random spawn runs only on a first join, before the other steps, so effects and lightning
		// happen at the new location.
		if (!p.hasPlayedBefore() && plugin.getConfig().getBoolean("randomspawn.enable")) {
			randomspawn(p);
		}
		gamemode(p);
		xpbekommen(p);
		if (Vault.foundEconomy) {
			geldbekommen(p);
		}
		leben(p);
		essen(p);
		presuffix(p);
		cmd_ausfuehren(p);
		spieleronline(p);
		effekt(p);
		giveitem(p);
		nodamage(p);
		blitz(p);

		if (plugin.getConfig().getBoolean("quiz.enable")) {
			if (notinfile(p) && !e.getPlayer().hasPermission("jp.*")) {
				// The count shown is Quiz.antwort[20][1] cast to int, and the first question is
				// Quiz.frage[0][0].
				p.sendMessage(
						ChatColor.YELLOW + "You have to answer " + (int) Quiz.antwort[20][1] + " questions before you can play on this server!"
								+ ChatColor.WHITE);
				p.sendMessage(ChatColor.BLUE + (String) Quiz.frage[0][0] + ChatColor.WHITE);
			}
		}
	}

	private static void gamemode(Player p) {

		if (plugin.getConfig().getBoolean("gamemode.force")) {
			if (p.hasPlayedBefore()) {

				// Only 0, 1 and 2 are mapped; any other value leaves a returning player's game
				// mode unchanged.
				if (plugin.getConfig().getInt("gamemode.join") == 0) {
					p.setGameMode(GameMode.SURVIVAL);
				} else if (plugin.getConfig().getInt("gamemode.join") == 1) {
					p.setGameMode(GameMode.CREATIVE);
				} else if (plugin.getConfig().getInt("gamemode.join") == 2) {
					p.setGameMode(GameMode.ADVENTURE);
				}

			} else {

				// A first join maps the raw number through GameMode.getByValue instead of the
				// 0/1/2 chain above.
				p.setGameMode(GameMode.getByValue(plugin.getConfig().getInt("gamemode.firstjoin")));
			}
		}
	}

	private static void xpbekommen(Player p) {
		if (!p.hasPlayedBefore()) {
			// A first join sets the level outright, while a returning player adds to it: level 10
			// with xp.join 5 becomes 15.
			p.setLevel(plugin.getConfig().getInt("xp.firstjoin"));
		} else if (p.hasPermission("jp.getxp") || p.hasPermission("jp.*")) {
			p.setLevel(p.getLevel() + plugin.getConfig().getInt("xp.join"));
		}

	}

	private static void geldbekommen(Player p) {
		if (p.hasPlayedBefore()) {
			if (p.hasPermission("jp.money.join") || p.hasPermission("jp.*")) {
				economy.geldgeben(p, plugin.getConfig().getDouble("money.join"));
			}
		} else {
			economy.geldgeben(p, plugin.getConfig().getDouble("money.firstjoin"));
		}
	}

	public static void randomspawn(Player p) {

		Location loc1 = p.getLocation();

		int radius = plugin.getConfig().getInt("randomspawn.radius");
		// x starts above any radius below 32000, so the loop draws at least once; with a radius of
		// 32000 or more it never runs and x stays 32000.
		double x = 32000;
		int z = 0;

		// Draws x in [0, radius), so a radius of 0 gives the world spawn.
		while (x > radius) {
			x = Math.random() * radius;
		}
		// z completes a point on the circle of that radius: radius 100 and x 60 give z 80. Both
		// offsets are non-negative, so players land in the +X, +Z quarter around spawn.
		z = (int) Math.sqrt((radius * radius) - (x * x));

		// X and Z are offset from the spawn of the world named "world", while Y and the world come
		// from the player's current location.
		double spawnx = plugin.getServer().getWorld("world").getSpawnLocation().getX();
		double spawnz = plugin.getServer().getWorld("world").getSpawnLocation().getZ();

		loc1.setX(x + spawnx);
		loc1.setZ(z + spawnz);

		// Y rises one block at a time until the block has type id 0, the first such block at or
		// above the starting height.
		while (loc1.getBlock().getTypeId() != 0) {
			loc1.setY(loc1.getY() + 1);
		}
		p.teleport(loc1);
	}

	private static void leben(Player p) {
		if (plugin.getConfig().getBoolean("health.enable")) {

			if (!p.hasPlayedBefore()) {
				p.setHealth(plugin.getConfig().getInt("health.firstjoin"));
			} else if (p.hasPermission("jp.health") || p.hasPermission("jp.*")) {
				p.setHealth(plugin.getConfig().getInt("health.join"));
			}
		}
	}

	private static void essen(Player p) {
		if (plugin.getConfig().getBoolean("food.enable")) {
			if (!p.hasPlayedBefore()) {
				p.setFoodLevel(plugin.getConfig().getInt("food.firstjoin"));
			} else if (p.hasPermission("jp.food") || p.hasPermission("jp.*")) {
				p.setFoodLevel(plugin.getConfig().getInt("food.join"));
			}
		}
	}

	private static void presuffix(Player p) {
		if (p.hasPermission("jp.admin") || p.hasPermission("jp.*")) {
			p.setDisplayName(
					plugin.getConfig().getString("prefix.admin") + " " + p.getName() + " " +plugin.getConfig().getString("suffix.admin"));

		} else {
			// The default prefix and suffix are applied only when suffix.default is non-empty; a
			// prefix alone is never applied.
			if (!"".equals(plugin.getConfig().getString("suffix.default"))) {
				p.setDisplayName(
						plugin.getConfig().getString("prefix.default") + " " + p.getName() + " " + plugin.getConfig().getString("suffix.default"));
			}
		}
	}

	private static void cmd_ausfuehren(Player p) {
		if (p.hasPermission("jp.join_command") || p.hasPermission("jp.*")) {
			if (!"".equals(plugin.getConfig().getString("join.command"))) {
				String s = plugin.getConfig().getString("join.command");
				// Dispatched with the player as sender, so the player's own permissions decide
				// whether the command runs.
				plugin.getServer().dispatchCommand(p, s);
			}
		}
	}

	private static void spieleronline(Player p) {
		if (plugin.getConfig().getBoolean("join.display.playeronline")) {
			plugin.schreiben(p, "Actually there are " + plugin.getServer().getOnlinePlayers().length + " player on this server.");
		}
	}

	private static void effekt(Player p) {
		if (p.hasPermission("jp.nojoineffect")) {
			return;
		} else if (plugin.getConfig().getBoolean("join.effect.enable")) {
			// Plays 20 flame effects at the player, then nausea for 350 ticks (17.5 seconds at 20
			// ticks per second) at amplifier 5.
			for (int i = 0; i < 20; i++) {
				p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 300, 5);
			}
			p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 350, 5));
			return;
		}
	}

	private static void giveitem(Player p) {
		if (!p.hasPlayedBefore()) {
			String items = plugin.getConfig().getString("additem.firstjoin");
			// The config value holds whitespace-separated "material amount" pairs. For "stone 64
			// dirt 32", two give commands run as the console, which may give where the player may
			// not. An odd token count gives nothing, and a non-numeric amount makes parseInt throw.
			String[] result = items.split("\\s");
			String rohstoff = null;
			String cmd = null;
			int menge = 0;
			if (!(result.length % 2 == 0))
				return;
			for (int x = 0; x < result.length; x++) {
				rohstoff = result[x];
				// result[x + 1] exists because the odd-count check above returned early.
				menge = Integer.parseInt(result[x + 1]);
				x++;
				cmd = "give " + p.getName() + " " + rohstoff + " " + menge;
				plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), cmd);
			}
			return;
		}

		else if (p.hasPermission("jp.additem") || p.hasPermission("jp.*")) {
			// Returning players with permission get items from additem.join, in the same "material
			// amount" format.
			String items = plugin.getConfig().getString("additem.join");
			String[] result = items.split("\\s");
			String rohstoff = null;
			String cmd = null;
			int menge = 0;
			if (!(result.length % 2 == 0))
				return;
			for (int x = 0; x < result.length; x++) {
				rohstoff = result[x];
				menge = Integer.parseInt(result[x + 1]);
				x++;
				cmd = "give " + p.getName() + " " + rohstoff + " " + menge;
				plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), cmd);
			}
			return;
		}
	}

	public static boolean notinfile(Player p) {
		// Returns false for ops and for names in the loaded list.
		if (p.isOp()) {
			return false;
		}
		// Names match only by exact, case-sensitive equals, and the list is loaded again through
		// Spieler.laden() on each check.
		for (int i = 0; i < Spieler.laden().size(); i++) {
			String name = Spieler.laden().get(i);

			if (p.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}

	private static void nodamage(Player p) {
		if (p.hasPlayedBefore()) {
			// Config values are in seconds and are multiplied by 20 ticks: 5 gives 100 ticks of
			// protection.
			p.setNoDamageTicks(20 * plugin.getConfig().getInt("nodamage.join"));
		} else {
			p.setNoDamageTicks(20 * plugin.getConfig().getInt("nodamage.firstjoin"));
		}

	}

	private static void blitz(Player p) {
		// Only players who are not held for the quiz get the bolt; strikeLightningEffect is visual
		// only and always targets the world named "world".
		if (!notinfile(p)) {
			if (plugin.getConfig().getBoolean("join.effect.bolt.join")) {
				plugin.getServer().getWorld("world").strikeLightningEffect(p.getLocation());
			}
		}
	}

}
