// Stand-in for the Bukkit server API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {

    private final List<Player> players = new ArrayList<>();
    private boolean visible = true;

    public void addPlayer(Player player) { players.add(player); }

    // shows each new title to the bar's players while it is visible
    public void setTitle(String title) {
        if (!visible) { return; }
        for (Player p : players) { p.receive("boss_bar", title); }
    }

    /**
     * Ignored here; Bukkit stores the progress.
     */
    public void setProgress(double progress) { }

    public void setVisible(boolean visible) { this.visible = visible; }
}
