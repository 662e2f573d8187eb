package org.bukkit;

import java.io.PrintStream;

/** Stand-in for Bukkit's World: the flat world "world" of the stand-in server, which prints its effects. */
public class World {
	private final PrintStream out;
	private Location spawn = new Location(0, 64, 0);

	public World(PrintStream out) {
		this.out = out;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(x, y, z);
		out.println("[world] spawn at " + spawn);
		return true;
	}

	public void playEffect(Location location, Effect effect, int data, int radius) {
		out.println("[world] effect " + effect + " at " + location);
	}

	public void strikeLightningEffect(Location location) {
		out.println("[world] lightning at " + location);
	}
}
