package galvono.chococoords.commands;

import galvono.chococoords.ChocoCoords;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles the coordinate HUD for the sending player. If they are not in the shared list the timer
 * walks, it adds them and shows their boss bar, creating it if needed. Otherwise it removes them
 * and hides the bar.
 */
public class Xyz implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) { return false; }

        Player player = (Player) sender;

        // Without permission it returns true, so no usage text appears.
        if (!player.hasPermission("coords.xyz")) { return true; }

        if (!ChocoCoords.playerList.contains(player)) {
            ChocoCoords.playerList.add(player);

            player.sendMessage(ChocoCoords.hex("&8[&c&l!&r&8] &fXyz HUD &aEnabled"));

            if (!ChocoCoords.bossBars.containsKey(player) && ChocoCoords.isBossBarON) {
                ChocoCoords.bossBars.put(player, new ChocoBars(player, "loading..."));
            }

            // A bar hidden by an earlier disable is reused here rather than rebuilt, so it must be
            // made visible again.
            if (ChocoCoords.bossBars.containsKey(player)) {
                ChocoCoords.bossBars.get(player).bar.setVisible(true);
            }

            return false;
        }

        if (ChocoCoords.playerList.contains(player)) {
            player.sendMessage(ChocoCoords.hex("&8[&c&l!&r&8] &fXyz HUD &cDisabled"));
            ChocoCoords.playerList.remove(player);

            if (ChocoCoords.bossBars.containsKey(player)) {
                ChocoCoords.bossBars.get(player).bar.setVisible(false);
            }
        }

        return false;
    }

}
