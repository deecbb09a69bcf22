/*
 * Lists the calling player's home names, sorted and joined with ", ", or sends a no-homes message
 * when there are none; non-player senders get the players-only message.
 */
package ru.syvovel.sethome.commands;

import java.util.List;

import org.bukkit.command.*;
import org.bukkit.entity.Player;

import ru.syvovel.sethome.SetHomePlugin;

public class HomesCommand implements CommandExecutor {

    private final SetHomePlugin plugin;

    public HomesCommand(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMessage("players-only"));
            return true;
        }
        // An empty prefix matches every name, so this is the full sorted list.
        List<String> names = plugin.getHomeManager().getHomeNames(player, "");

        if (names.isEmpty()) {
            player.sendMessage(plugin.getMessage("no-homes"));
        } else {
            player.sendMessage(plugin.getMessage("homes-list", "%homes%", String.join(", ", names)));
        }
        return true;
    }
}
