// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    static StandInServer server; // the one that runs

    public static Player getPlayer(String name) { return server.players.get(name); }

    // to every online player and the console
    public static void broadcastMessage(String message) {
        for (Player p : server.players.values()) { p.sendMessage(message); }
        server.sendMessage(message);
    }

    /**
     * Title, color and style are ignored, unlike Bukkit.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(); }

    public static StandInServer getScheduler() { return server; }

    public static CommandSender getConsoleSender() { return server; }
}
