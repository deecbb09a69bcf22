/*
 * Loads message texts from lang.yml in the data folder, copying the bundled default first when the
 * file is absent, and formats them with colour codes and placeholder values. load must run before
 * get or getPrefix.
 */
package ru.syvovel.sethome.managers;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import ru.syvovel.sethome.SetHomePlugin;

public class LangManager {

    private final SetHomePlugin plugin;

    private YamlConfiguration lang;

    public LangManager(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        File file = new File(plugin.getDataFolder(), "lang.yml");
        if (!file.exists()) {
            plugin.saveResource("lang.yml", false);
        }
        lang = YamlConfiguration.loadConfiguration(file);
    }

    public String getPrefix() {
        return get("prefix");
    }

    public String get(String key, String... replacements) {
        // A missing key falls back to the key itself as the text.
        String message = SetHomePlugin.colorize(lang.getString(key, key));
        // Replacements are placeholder and value pairs; an odd last entry is ignored.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        return message;
    }
}
