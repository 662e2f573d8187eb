package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, run from a console. It loads the plug-in as a server does:
 * main class, name and commands from plugin.yml, the plug-in's classes in a class loader of their
 * own, data folder plugins/NAME in the folder it is started in, and a plugin "Vault" with its
 * economy unless started with --no-vault. Then it reads console lines (see README.md) until
 * "stop", and prints a line for each thing the plug-in does. It has no commands of its own: a
 * command that is not the plug-in's is only printed.
 */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final CommandSender console;
	/** Each label of a command in plugin.yml, its name or an alias, with the command's name and usage. */
	private final Map<String, String[]> commands = new HashMap<String, String[]>();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out, !Arrays.asList(args).contains("--no-vault"));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	@SuppressWarnings("unchecked")
	public Server(PrintStream out, boolean vault) throws Exception {
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		pluginManager = new PluginManager(out);
		world = new World(out);
		if (vault) {
			pluginManager.addPlugin("Vault", new JavaPlugin() {
			});
			servicesManager.register(Economy.class, new Economy(out));
		}
		URL yml = Server.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> description;
		try (InputStream in = yml.openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> described = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : described.entrySet()) {
			String[] command = { entry.getKey(), String.valueOf(entry.getValue().get("usage")) };
			List<String> labels = new ArrayList<String>((List<String>) entry.getValue().get("aliases"));
			labels.add(entry.getKey());
			for (String label : labels) {
				commands.put(label.toLowerCase(), command);
			}
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) new PluginClassLoader(new URL(yml, ".")).loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(description.get("version"))), new File("plugins", name));
		pluginManager.addPlugin(name, plugin);
		plugin.onEnable();
		out.println("[server] " + name + " enabled");
	}

	/** Loads the plug-in's own classes anew from its folder; the server's classes it shares. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL folder) {
			super(new URL[] { folder }, Server.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && !name.startsWith("org.bukkit.") && !name.startsWith("net.milkbowl.")) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException e) {
						// not the plug-in's: the server's class loader has it
					}
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}

	public void run(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				line(line.trim());
			} catch (RuntimeException e) {
				out.println("[server] cannot do \"" + line + "\": " + e);
			}
		}
		plugin.onDisable();
		out.println("[server] stopped");
	}

	private void line(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			join(player(words[1]));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
			player(words[1]).quit();
			out.println("[server] " + words[1] + " left");
			break;
		case "op":
			player(words[1]).setOp(true);
			break;
		case "perm":
			player(words[1]).grant(words[2]);
			break;
		case "move":
			Player mover = player(words[1]);
			Location from = mover.getLocation();
			mover.setLocation(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			pluginManager.callEvent(new PlayerMoveEvent(mover, from));
			out.println("[" + words[1] + "] stands at " + mover.getLocation());
			break;
		case "console":
			dispatchCommand(console, line.substring(words[0].length()).trim().replaceFirst("^/", ""));
			break;
		case "tick":
			for (Player player : getOnlinePlayers()) {
				player.tick(Integer.parseInt(words[1]));
			}
			break;
		default:
			Player sender = player(words[0]);
			String text = line.substring(words[0].length()).trim();
			if (!sender.isOnline()) {
				out.println("[server] " + words[0] + " is not online");
			} else if (text.startsWith("/")) {
				dispatchCommand(sender, text.substring(1));
			} else {
				chat(sender, text);
			}
		}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, world, out));
		}
		return players.get(name);
	}

	private void join(Player player) {
		if (player.isBanned()) {
			out.println("[server] " + player.getName() + " is banned");
			return;
		}
		player.join();
		Economy economy = servicesManager.load(Economy.class);
		if (economy != null) {
			economy.createPlayerAccount(player.getName());
		}
		PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			out.println("[join message] " + event.getJoinMessage());
		}
	}

	private void chat(Player sender, String message) {
		PlayerChatEvent event = new PlayerChatEvent(sender, message, new LinkedHashSet<Player>(Arrays.asList(getOnlinePlayers())));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage("<" + sender.getDisplayName() + "> " + event.getMessage());
			}
		}
	}

	/** Prints the command with its sender, and runs it when it is the plug-in's. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		out.println("[command by " + sender.getName() + "] /" + commandLine);
		String[] words = commandLine.trim().split("\\s+");
		String[] command = commands.get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		try {
			if (!plugin.onCommand(sender, new Command(command[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command[1].replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			out.println("[error] An internal error occurred while attempting to perform /" + commandLine + ": " + e);
		}
		return true;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return name.equals("world") ? world : null;
	}

	/** The online player of that name, in any case, or null. */
	public Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** The player of that name, in any case, online or not; for a name that never joined, one that has not played. */
	public Player getOfflinePlayer(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return new Player(name, world, out);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online.toArray(new Player[0]);
	}

	public int broadcastMessage(String message) {
		out.println("[broadcast] " + message);
		return getOnlinePlayers().length;
	}
}
