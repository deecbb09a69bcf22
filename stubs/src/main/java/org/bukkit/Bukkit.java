// Stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class Bukkit {

    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private static World world;
    private static JavaPlugin plugin;
    private static long ticks;

    public static World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * Unlike Bukkit, which gives null when no online player has the name, this creates and keeps a
     * player for any name.
     */
    public static Player getPlayer(String name) { return players.computeIfAbsent(name, Player::new); }
    public static synchronized void shutdown() { plugin.onDisable(); }

    public static JavaPlugin start() throws ReflectiveOperationException {
        world = new World("world");
        players.clear();
        tasks.clear();
        plugin = (JavaPlugin) Class.forName((String) JavaPlugin.description().get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static BukkitTask runTaskLater(Runnable task, long delay) {
        // Tasks are keyed by the runnable, so scheduling the same runnable again replaces its
        // earlier run; Bukkit's scheduler makes a separate task for each call.
        tasks.put(task, ticks + delay);
        return () -> tasks.remove(task);
    }

    public static synchronized void tick() {
        ticks++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            if (tasks.getOrDefault(task, ticks + 1) <= ticks) {
                tasks.remove(task);
                task.run();
            }
        }
    }

    // With tab, completes the line's last word instead of running it.
    public static List<String> dispatch(CommandSender sender, String line, boolean tab) {
        String[] words = (tab ? line : line.trim()).replaceFirst("^/", "").split(" +", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (tab) {
            return command.getTabCompleter() == null ? List.of() : command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        } else if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return List.of();
    }

    public static synchronized void handle(String line) {
        String[] words = line.split(" ", 3);
        String verb = words.length > 1 ? words[1] : "", rest = words.length > 2 ? words[2] : "";
        if (line.startsWith("/")) {
            dispatch(System.out::println, line, false);
        } else if (verb.equals("tab")) {
            System.out.println(dispatch(getPlayer(words[0]), rest, true));
        } else if (verb.equals("perm")) {
            getPlayer(words[0]).addPermission(rest);
        } else if (verb.equals("move")) {
            double[] xyz = Arrays.stream(rest.split(" ")).mapToDouble(Double::parseDouble).toArray();
            getPlayer(words[0]).teleport(new Location(world, xyz[0], xyz[1], xyz[2], 0, 0));
        } else {
            dispatch(getPlayer(words[0]), line.substring(words[0].length()), false);
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(Bukkit::tick, 50, 50, TimeUnit.MILLISECONDS);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                handle(in.nextLine());
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        ticker.shutdownNow();
        shutdown();
    }
}
