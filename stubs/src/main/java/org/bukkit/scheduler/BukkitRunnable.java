// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * The plugin is ignored here; Bukkit uses it and rejects scheduling the same runnable twice.
     */
    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) { return Bukkit.runTaskLater(this, delay); }
}
