/*
 * Wraps one Bukkit boss bar per player, shown only to that player at full progress, whose title
 * the HUD timer replaces with hex-translated text.
 */
package galvono.chococoords.commands;

import galvono.chococoords.ChocoCoords;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class ChocoBars {

    public BossBar bar;

    public ChocoBars(Player player, String message) {
        createBar(player, message);
    }

    public void createBar(Player p, String title) {
        // The player's name is only the initial title; the next lines overwrite it with the given
        // message.
        bar = Bukkit.createBossBar(p.getName(), BarColor.WHITE, BarStyle.SOLID);
        bar.addPlayer(p);
        bar.setTitle(title);
        bar.setProgress(1.0);
    }

    public void setTitle(String message) { bar.setTitle(ChocoCoords.hex(message)); }

}
