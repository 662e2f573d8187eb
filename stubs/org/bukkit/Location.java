package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location, a point in the one world of the stand-in server. */
public class Location implements Cloneable {
	private double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	/** The world is flat: stone (type id 1) below y 64, air (0) from y 64 up. */
	public Block getBlock() {
		return new Block(Math.floor(y) < 64 ? 1 : 0);
	}

	@Override
	public Location clone() {
		return new Location(x, y, z);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
