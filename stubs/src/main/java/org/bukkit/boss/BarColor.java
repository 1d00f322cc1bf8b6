// Stand-in for the Bukkit server API.
package org.bukkit.boss;

public enum BarColor { BLUE, WHITE }
