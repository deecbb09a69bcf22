// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {

    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        String[] keys = path.split("\\.", 2);
        Object value = values.get(keys[0]);
        return keys.length == 1 ? value : value instanceof Map ? getConfigurationSection(keys[0]).get(keys[1]) : null;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 2) {
            values.computeIfAbsent(keys[0], key -> new LinkedHashMap<>());
            getConfigurationSection(keys[0]).set(keys[1], value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }
    public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    /**
     * The deep flag is ignored and the live key set is returned; Bukkit lists nested paths when
     * deep is true and returns a copy.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map section ? new ConfigurationSection(section) : null;
    }
}
