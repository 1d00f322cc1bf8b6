// Stand-in for the Bukkit server API.
package org.bukkit;

public class World {

    long time; // ticks of the day, moved on by the server

    public long getTime() { return time; }
}
