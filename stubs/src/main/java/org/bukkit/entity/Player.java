// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    public final List<String> received = new ArrayList<>(); // "kind: text", for the tests
    private final String name;
    private final Set<String> permissions;
    private final World world;
    private Location location = new Location(0, 64, 0);

    public Player(String name, Set<String> permissions, World world) {
        this.name = name;
        this.permissions = permissions;
        this.world = world;
    }

    public String getName() { return name; }

    public boolean isOnline() { return Bukkit.getPlayer(name) == this; }

    /**
     * Only permissions from the join line count here. Bukkit also grants ops and permission
     * defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public World getWorld() { return world; }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    @Override
    public void sendMessage(String message) { receive("chat", message); }

    /**
     * Ignores location, volume and pitch and records only the sound's name.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { receive("sound", sound.name()); }

    public Spigot spigot() { return new Spigot(); }

    // keeps and prints all that the player is sent
    public void receive(String kind, String text) {
        received.add(kind + ": " + text);
        System.out.println("[" + name + " " + kind + "] " + text);
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            receive(type.name().toLowerCase(), BaseComponent.toLegacyText(components));
        }
    }
}
