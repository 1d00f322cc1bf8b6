// Stand-in for the Bukkit server API.
package org.bukkit;

public class Location {

    private final double x, y, z;

    /**
     * Takes no World, unlike Bukkit's constructor.
     */
    public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }
}
