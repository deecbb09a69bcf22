/*
 * Starts a delayed teleport to one of the player's saved homes, named by the first argument or
 * "home" by default, and completes that argument from the saved names. A request is refused, in
 * this order, for a missing home, a teleport already pending or a running cooldown; the cooldown
 * manager holds that state and carries out the teleport.
 */
package ru.syvovel.sethome.commands;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.*;
import org.bukkit.entity.Player;

import ru.syvovel.sethome.SetHomePlugin;

public class HomeCommand implements CommandExecutor, TabCompleter {

    private final SetHomePlugin plugin;

    public HomeCommand(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessage("players-only"));
            return true;
        }
        String name = args.length > 0 ? args[0] : "home";
        // A home whose world is not loaded still comes back non-null, with a null world, so it
        // passes the check below.
        Location home = plugin.getHomeManager().getHome(player, name);

        if (home == null) {
            player.sendMessage(plugin.getMessage("home-not-found", "%name%", name));
        } else if (plugin.getCooldownManager().hasPendingTeleport(player)) {
            player.sendMessage(plugin.getMessage("teleport-pending"));
        } else if (plugin.getCooldownManager().isOnCooldown(player)) {
            player.sendMessage(plugin.getMessage("cooldown",
                    "%seconds%", String.valueOf(plugin.getCooldownManager().getRemainingCooldown(player))));
        } else {
            plugin.getCooldownManager().scheduleTeleport(player, home, name);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 && sender instanceof Player player
                ? plugin.getHomeManager().getHomeNames(player, args[0]) : List.of();
    }
}
