package me.alvoRio.joinPlus;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the statistics client: no statistics server is here, so it sends nothing. */
public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
