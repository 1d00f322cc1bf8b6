package galvono.chococoords.commands;

import galvono.chococoords.ChocoCoords;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps the shared HUD registries in step with logins. When show_xyz is enabled, a joining player
 * is added to the list the timer walks and, if boss bars are on, gets a fresh bar. Leaving removes
 * both entries.
 */
public class OnJoin implements Listener {


    @EventHandler ( priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent e) {

        // With show_xyz off, players must opt in through the xyz command instead.
        if (!ChocoCoords.show_xyz) { return; }

        Player player = e.getPlayer();

        if (!ChocoCoords.playerList.contains(player)) {
            ChocoCoords.playerList.add(player);
        }

        if (!ChocoCoords.bossBars.containsKey(player) && ChocoCoords.isBossBarON) {
            ChocoCoords.bossBars.put(player, new ChocoBars(player, "loading..."));
        }
    }

    @EventHandler ( priority = EventPriority.LOWEST)
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if (ChocoCoords.playerList.contains(player)) {
            ChocoCoords.playerList.remove(player);
        }
        // Because the entry is removed, the next join builds a new ChocoBars rather than reusing
        // this one.
        if (ChocoCoords.bossBars.containsKey(player)) {
            ChocoCoords.bossBars.remove(player);
        }
    }

}
