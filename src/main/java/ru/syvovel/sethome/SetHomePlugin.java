/*
 * Bukkit plugin entry point that, on enable, ensures the default config exists, loads language
 * strings, creates the home and cooldown managers, loads stored homes and binds the four home
 * commands, with tab completion for two of them. On disable it saves homes. The static instance
 * and getters give other classes access to the shared managers, and getMessage builds prefixed
 * localized text.
 */
package ru.syvovel.sethome;

import org.bukkit.plugin.java.JavaPlugin;

import ru.syvovel.sethome.commands.DelHomeCommand;
import ru.syvovel.sethome.commands.HomeCommand;
import ru.syvovel.sethome.commands.HomesCommand;
import ru.syvovel.sethome.commands.SetHomeCommand;
import ru.syvovel.sethome.managers.CooldownManager;
import ru.syvovel.sethome.managers.HomeManager;
import ru.syvovel.sethome.managers.LangManager;

public class SetHomePlugin extends JavaPlugin {

    /**
     * Set at the start of onEnable and null before it runs.
     */
    private static SetHomePlugin instance;

    private HomeManager homeManager;
    private CooldownManager cooldownManager;
    private LangManager langManager;

    @Override
    public void onEnable() {
        instance = this;

        // Создаём config.yml если нет
        saveDefaultConfig();

        // Инициализация языкового менеджера
        langManager = new LangManager(this);
        // Language data is loaded before anything else that may call getMessage.
        langManager.load();

        // Инициализация менеджеров
        homeManager = new HomeManager(this);
        cooldownManager = new CooldownManager(this);

        // Загрузка данных
        homeManager.loadHomes();

        // Регистрация команд
        getCommand("sethome").setExecutor(new SetHomeCommand(this));
        getCommand("home").setExecutor(new HomeCommand(this));
        getCommand("delhome").setExecutor(new DelHomeCommand(this));
        getCommand("homes").setExecutor(new HomesCommand(this));

        // Tab Completion
        getCommand("home").setTabCompleter(new HomeCommand(this));
        // Each completer is a separate object from the executor registered above for the same
        // command.
        getCommand("delhome").setTabCompleter(new DelHomeCommand(this));

        getLogger().info("JSL Home plugin enabled!");
    }

    @Override
    public void onDisable() {
        // homeManager stays null if onEnable stopped before creating it.
        if (homeManager != null) {
            homeManager.saveHomes();
        }
        getLogger().info("JSL Home plugin disabled.");
    }

    public static SetHomePlugin getInstance() {
        return instance;
    }

    public HomeManager getHomeManager() {
        return homeManager;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public LangManager getLangManager() {
        return langManager;
    }

    /**
     * Получить сообщение с префиксом
     */
    public String getMessage(String key) {
        return langManager.getPrefix() + langManager.get(key);
    }

    /**
     * Получить сообщение с префиксом и заменами
     */
    public String getMessage(String key, String... replacements) {
        // Replacements are passed on to langManager, and the prefix is prepended to the result.
        return langManager.getPrefix() + langManager.get(key, replacements);
    }

    /**
     * Заменить коды цвета '&' на '§'
     */
    public static String colorize(String message) {
        // Every '&' is swapped, so "&aHi" becomes "§aHi", but a lone '&' in plain text is swapped
        // too.
        return message.replace("&", "§");
    }
}
