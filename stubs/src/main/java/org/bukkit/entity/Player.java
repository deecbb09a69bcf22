// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private Location location = new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5, 0, 0);

    public Player(String name) { this.name = name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location location) { this.location = location.clone(); }
    /**
     * Only names added here count; Bukkit also grants every permission to operators and applies
     * permission defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public void addPermission(String permission) { permissions.add(permission); }
    public List<String> getMessages() { return messages; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + ": " + message);
    }
}
