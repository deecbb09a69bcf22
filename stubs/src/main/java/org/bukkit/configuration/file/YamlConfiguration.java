// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    private YamlConfiguration(Map<String, Object> values) { super(values); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(values)); }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            Map<String, Object> values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            return new YamlConfiguration(values == null ? new LinkedHashMap<>() : values);
        } catch (IOException e) {
            // Read errors throw here, whereas Bukkit logs them and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
