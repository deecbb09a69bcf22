/*
 * Keeps every player's homes in one YAML tree read from homes.yml in the plugin's data folder,
 * keyed by the player's UUID and then the home name. loadHomes must run before any other method,
 * since they all read the loaded tree, and changes stay in memory until saveHomes writes the whole
 * tree back. Each home is stored as a world name, coordinates, yaw and pitch, and is rebuilt into
 * a Location on every read.
 */
package ru.syvovel.sethome.managers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.syvovel.sethome.SetHomePlugin;

public class HomeManager {

    private final SetHomePlugin plugin;

    private final File file;

    // UUID игрока -> имя точки -> world, x, y, z, yaw, pitch
    private YamlConfiguration homes;

    public HomeManager(SetHomePlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "homes.yml");
    }

    public void loadHomes() {
        homes = YamlConfiguration.loadConfiguration(file);
    }

    public void saveHomes() {
        try {
            homes.save(file);
        } catch (IOException e) {
            // The error is only logged and not rethrown, so callers cannot tell that the save
            // failed.
            plugin.getLogger().severe("Could not save homes.yml: " + e.getMessage());
        }
    }

    public void setHome(Player player, String name, Location location) {
        // The path is the UUID, a dot, then the name, so a dot inside a name splits it into nested
        // keys.
        homes.set(player.getUniqueId() + "." + name, Map.of("world", location.getWorld().getName(),
                "x", location.getX(), "y", location.getY(), "z", location.getZ(),
                "yaw", location.getYaw(), "pitch", location.getPitch()));
    }

    public Location getHome(Player player, String name) {
        ConfigurationSection home = homes.getConfigurationSection(player.getUniqueId() + "." + name);
        // The world is looked up by name, so a world that is not loaded yields a Location with a
        // null world rather than null; missing coordinates read as 0.
        return home == null ? null : new Location(Bukkit.getWorld(home.getString("world", null)),
                home.getDouble("x"), home.getDouble("y"), home.getDouble("z"),
                (float) home.getDouble("yaw"), (float) home.getDouble("pitch"));
    }

    public boolean deleteHome(Player player, String name) {
        // Existence is checked before the entry is cleared so the caller can report "not found";
        // setting null removes the key.
        boolean existed = getHome(player, name) != null;
        homes.set(player.getUniqueId() + "." + name, null);
        return existed;
    }

    public List<String> getHomeNames(Player player, String prefix) {
        ConfigurationSection section = homes.getConfigurationSection(player.getUniqueId().toString());
        // Only the top-level keys under the UUID count as names; startsWith is case-sensitive, so
        // for homes far and sky the prefix "s" gives [sky].
        return section == null ? List.of() : section.getKeys(false).stream()
                .filter(name -> name.startsWith(prefix)).sorted().toList();
    }
}
