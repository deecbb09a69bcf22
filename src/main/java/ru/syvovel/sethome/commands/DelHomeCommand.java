/*
 * Deletes one of the calling player's saved homes and replies whether it existed, and offers the
 * player's home names as completions for the first argument. Senders that are not players get the
 * players-only message.
 */
package ru.syvovel.sethome.commands;

import java.util.List;

import org.bukkit.command.*;
import org.bukkit.entity.Player;

import ru.syvovel.sethome.SetHomePlugin;

public class DelHomeCommand implements CommandExecutor, TabCompleter {

    private final SetHomePlugin plugin;

    public DelHomeCommand(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessage("players-only"));
            return true;
        }
        // Returning false makes the server reply with the command's usage text, which the test
        // expects as "/delhome <name>".
        if (args.length == 0) {
            return false;
        }
        boolean deleted = plugin.getHomeManager().deleteHome(player, args[0]);
        // deleteHome reports whether the home was there before removal, and %name% in either
        // message is replaced with the typed name.
        player.sendMessage(plugin.getMessage(deleted ? "home-deleted" : "home-not-found", "%name%", args[0]));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed, using the typed text as a prefix; later arguments
        // and non-player senders get an empty list.
        return args.length == 1 && sender instanceof Player player
                ? plugin.getHomeManager().getHomeNames(player, args[0]) : List.of();
    }
}
