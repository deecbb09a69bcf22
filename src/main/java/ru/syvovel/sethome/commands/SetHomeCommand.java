/*
 * Saves the player's current position as a home, named by the first argument or "home" by default,
 * unless the sethome cooldown is still running. The cooldown is started only after a successful
 * save, so a refused attempt does not extend it.
 */
package ru.syvovel.sethome.commands;

import org.bukkit.command.*;
import org.bukkit.entity.Player;

import ru.syvovel.sethome.SetHomePlugin;

public class SetHomeCommand implements CommandExecutor {

    private final SetHomePlugin plugin;

    public SetHomeCommand(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessage("players-only"));
            return true;
        }
        String name = args.length > 0 ? args[0] : "home";

        if (plugin.getCooldownManager().isOnSethomeCooldown(player)) {
            player.sendMessage(plugin.getMessage("sethome-cooldown",
                    "%seconds%", String.valueOf(plugin.getCooldownManager().getRemainingSethomeCooldown(player))));
        } else {
            // An existing home with the same name is overwritten; the change reaches homes.yml
            // only when saveHomes runs.
            plugin.getHomeManager().setHome(player, name, player.getLocation());
            plugin.getCooldownManager().setSethomeCooldown(player);
            player.sendMessage(plugin.getMessage("home-set", "%name%", name));
        }
        return true;
    }
}
