package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in for Bukkit's Player: one a name for the whole run of the stand-in server, so that a
 * second join is a returning player. Each change the plug-in makes is printed.
 */
public class Player extends CommandSender {
	private final World world;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op, online, playedBefore, banned;
	private long firstPlayed;
	private int ticksLived, level;
	private Location location;
	private String displayName;

	public Player(String name, World world, PrintStream out) {
		super(name, out);
		this.world = world;
		this.displayName = name;
	}

	/** Called by the server as the player joins: a new player starts at the spawn. */
	public void join() {
		playedBefore = firstPlayed != 0;
		if (!playedBefore) {
			firstPlayed = System.currentTimeMillis();
			location = world.getSpawnLocation();
		}
		ticksLived = 0;
		online = true;
	}

	public void quit() {
		online = false;
	}

	public void tick(int ticks) {
		ticksLived += ticks;
	}

	public void grant(String permission) {
		permissions.add(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public boolean isOnline() {
		return online;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public long getFirstPlayed() {
		return firstPlayed;
	}

	public int getTicksLived() {
		return ticksLived;
	}

	public World getWorld() {
		return world;
	}

	/** A copy, as a server hands out. */
	public Location getLocation() {
		return location.clone();
	}

	/** Called by the server as the player walks: no teleport. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		out.println("[" + name + "] teleported to " + location);
		return true;
	}

	public void setGameMode(GameMode mode) {
		out.println("[" + name + "] game mode " + mode);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		out.println("[" + name + "] level " + level);
	}

	public void setHealth(double health) {
		out.println("[" + name + "] health " + health);
	}

	public void setFoodLevel(int food) {
		out.println("[" + name + "] food " + food);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		out.println("[" + name + "] display name " + displayName);
	}

	public void setNoDamageTicks(int ticks) {
		out.println("[" + name + "] no damage for " + ticks + " ticks");
	}

	public boolean addPotionEffect(PotionEffect effect) {
		out.println("[" + name + "] potion effect " + effect);
		return true;
	}

	public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
		out.println("[" + name + "] banned " + banned);
	}
}
