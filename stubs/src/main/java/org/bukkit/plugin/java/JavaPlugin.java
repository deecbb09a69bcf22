// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final File dataFolder;
    private YamlConfiguration config;

    protected JavaPlugin() {
        Map<String, Object> description = description();
        dataFolder = new File("plugins", (String) description.get("name"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, properties) ->
                commands.put(name, new PluginCommand(properties.get("usage"))));
    }

    public static Map<String, Object> description() { return new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml")); }
    public void onEnable() { }
    public void onDisable() { }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    public YamlConfiguration getConfig() {
        // Unlike Bukkit, the bundled config.yml is not attached as defaults, so a key missing from
        // the saved file gives the caller's default.
        return config != null ? config : (config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")));
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            if (replace || !file.exists()) {
                Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
