/*
 * Handles the coordinate command. With a player-name argument, it sends the sender's block
 * coordinates privately to that online player and plays a pickup sound for both. With no argument,
 * it broadcasts the coordinates to the whole server. Message templates are read from config once,
 * when this executor is built, so this instance does not see later config changes.
 */
package galvono.chococoords.commands;

import galvono.chococoords.ChocoCoords;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Coord implements CommandExecutor {

    private String broadcastCoords, shareCoords, shareCoordsNotif, shareCoordsOffline;

    public Coord() {
        broadcastCoords = ChocoCoords.getInstance().getConfig().getString("broadcast_coord");
        shareCoords = ChocoCoords.getInstance().getConfig().getString("share_coord");
        shareCoordsNotif = ChocoCoords.getInstance().getConfig().getString("share_coord_notif");
        shareCoordsOffline = ChocoCoords.getInstance().getConfig().getString("share_coord_offline");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) { return false; }

        Player player = (Player) sender;

        // Coord <player>
        if (args.length >= 1 && args[0] != null) {

            // Without permission it returns true, so Bukkit prints no usage text and the sender
            // gets no reply.
            if (!player.hasPermission("coords.share")) { return true; }

            // if the player is online
            Player p2 = Bukkit.getPlayer(args[0]);
            // Bukkit.getPlayer returns null when no online player matches the given name.
            if (p2 != null) {
                player.sendMessage(ChocoCoords.hex(shareCoordsNotif));
                p2.sendMessage(ChocoCoords.hex(getCoord(shareCoords, player)));
                sendDing(player, Sound.ENTITY_ITEM_PICKUP);
                sendDing(p2, Sound.ENTITY_ITEM_PICKUP);
            } else {
                // not online
                player.sendMessage(ChocoCoords.hex(shareCoordsOffline));
            }
            return false;
        } else {
            // else show off coords
            if (!player.hasPermission("coords.use")) { return true; }
            Bukkit.broadcastMessage(ChocoCoords.hex(getCoord(broadcastCoords, player)));
        }

        return false;
    }

    /**
     * Fills the {x}, {y}, {z} and {player} placeholders. For example, "{player} at {x} {y} {z}"
     * for a player at block 10,64,-5 gives "Name at 10 64 -5". Colour codes are left for hex() to
     * translate afterwards.
     */
    public String getCoord(String message, Player p) {
        String coords = message;
        coords = coords.replace("{x}", String.valueOf(ChocoCoords.getX(p)));
        coords = coords.replace("{y}", String.valueOf(ChocoCoords.getY(p)));
        coords = coords.replace("{z}", String.valueOf(ChocoCoords.getZ(p)));
        coords = coords.replace("{player}", p.getName());
        return coords;
    }

    public void sendDing(Player p, Sound sound) {
        p.playSound(p.getLocation(), sound, 1.0f, 1.0f);
    }


}
