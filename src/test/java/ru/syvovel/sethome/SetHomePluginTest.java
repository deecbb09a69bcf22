/*
 * Drives the whole plugin through Bukkit.start, handle, tick and shutdown. Each test wipes
 * plugins/JSLHome, seeds homes.yml for Steve, starts the plugin and shuts it down afterwards.
 * Commands are fed as text lines, time moves only by explicit ticks, and assertions read the last
 * message Steve received.
 */
package ru.syvovel.sethome;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.junit.jupiter.api.*;

class SetHomePluginTest {

    private final Path folder = Path.of("plugins/JSLHome");
    private SetHomePlugin plugin;

    // Steve starts with the homes "far", in a world that is not loaded, and "sky", above air.
    @BeforeEach
    void start() throws Exception {
        // Deletes deepest paths first so each directory is empty when removed; createDirectories
        // lets the walk work on the first run.
        Files.walk(Files.createDirectories(folder)).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        // The top-level key is the name-based UUID that Player.getUniqueId gives Steve, so the
        // seeded homes belong to him.
        Files.writeString(Files.createDirectories(folder).resolve("homes.yml"), UUID.nameUUIDFromBytes("Steve".getBytes())
                + ":\n  far: {world: nether}\n  sky: {world: world, x: 0.5, y: 70, z: 0.5}\n");
        plugin = (SetHomePlugin) Bukkit.start();
    }

    @AfterEach
    void stop() {
        Bukkit.shutdown();
    }

    /**
     * Runs a line as Steve, advances the given number of ticks, then compares his latest message
     * with § colour codes and the "[Home] " prefix stripped.
     */
    private void says(String line, int ticks, String text) {
        Bukkit.handle("Steve " + line);
        for (int i = 0; i < ticks; i++) {
            Bukkit.tick();
        }
        List<String> messages = Bukkit.getPlayer("Steve").getMessages();
        assertEquals(text, messages.get(messages.size() - 1).replaceAll("§.|\\[Home] ", ""));
    }

    @Test
    void enableWritesDefaultsAndKeepsHomes() throws Exception {
        assertTrue(Files.exists(folder.resolve("config.yml")));
        says("/sethome base", 0, "Home base set.");
        // Restarting reloads homes.yml, so base must come back beside the seeded homes, in sorted
        // order.
        Bukkit.shutdown();
        plugin = (SetHomePlugin) Bukkit.start();
        says("/homes", 0, "Homes: base, far, sky");
    }

    @Test
    void listCompleteDeleteAndSetAsPlayerOnly() {
        // The trailing space leaves one empty argument, which as a prefix matches every home.
        assertEquals(List.of("far", "sky"), Bukkit.dispatch(Bukkit.getPlayer("Steve"), "delhome ", true));
        assertEquals(List.of("sky"), Bukkit.dispatch(Bukkit.getPlayer("Steve"), "home s", true));
        says("/delhome far", 0, "Home far deleted.");
        says("/delhome far", 0, "No home far.");
        says("/delhome sky", 0, "Home sky deleted.");
        says("/homes", 0, "No homes.");
        says("/home sky", 0, "No home sky.");
        // With no name, onCommand returns false, so the reply is the usage text.
        says("/delhome", 0, "/delhome <name>");
        says("/sethome base", 0, "Home base set.");
        // An immediate second sethome is refused by the sethome cooldown; the expected text shows
        // 2 seconds remaining.
        says("/sethome mine", 0, "Wait 2s.");
        Bukkit.handle("Steve perm jslhome.nocooldown");
        // The test expects the nocooldown permission to lift that cooldown, and no argument saves
        // under the name home.
        says("/sethome", 0, "Home home set.");
        List<String> console = new ArrayList<>();
        for (String command : List.of("sethome", "home", "delhome", "homes")) {
            // A message-collecting lambda is not a Player, so each of the four commands must
            // answer players-only.
            Bukkit.dispatch(console::add, command, false);
        }
        assertEquals(Collections.nCopies(4, plugin.getMessage("players-only")), console);
    }

    @Test
    void homeTeleportsAfterDelayThenCoolsDownUnlessPermitted() {
        Bukkit.handle("Steve /sethome base");
        // Steve is moved off base first so the X check below proves the teleport happened.
        Bukkit.handle("Steve move 20 64 20");
        // After 59 ticks the teleport has not run; one more tick completes the 60-tick delay (3 s
        // at 20 ticks per second).
        says("/home base", 59, "Teleport to base in 3s, do not move.");
        says("/home base", 0, "Already teleporting.");
        Bukkit.tick();
        assertEquals(0.5, Bukkit.getPlayer("Steve").getLocation().getX());
        // Right after the teleport, a further /home is refused by the cooldown.
        says("/home base", 0, "Wait 3s.");
        Bukkit.handle("Steve move 20 64 20");
        Bukkit.handle("Steve perm jslhome.nocooldown");
        // With nocooldown granted, the test expects the teleport to finish within a single tick.
        says("/home base", 1, "Teleported to base.");
    }

    @Test
    void teleportIsCancelledWhenMovedUnsafeOrWorldNotLoaded() {
        says("/home sky", 0, "Teleport to sky in 3s, do not move.");
        // Steve's own move cancels the pending teleport, and 60 further ticks show that nothing
        // else is reported.
        says("move 1 64 1", 60, "You moved: teleport cancelled.");
        // sky is at y 70, where blocks read as air, so the teleport is refused as unsafe when it
        // comes due.
        says("/home sky", 60, "That home is not safe.");
        says("/home far", 60, "Teleport to far in 3s, do not move.");
        // The nether world is not loaded; the second request being accepted after 60 ticks shows
        // the first is no longer pending.
        says("/home far", 0, "Teleport to far in 3s, do not move.");
    }

    @Test
    void safeLocationRules() {
        World world = Bukkit.getWorld("world");
        Location home = new Location(world, 0.5, 64, 0.5, 0, 0);
        // A ladder at the feet block and a wall sign at the head block count as passable; stone at
        // the head makes the spot unsafe.
        world.getBlockAt(0, 64, 0).setType(Material.LADDER);
        world.getBlockAt(0, 65, 0).setType(Material.OAK_WALL_SIGN);
        assertTrue(plugin.getCooldownManager().isSafeLocation(home));
        world.getBlockAt(0, 65, 0).setType(Material.STONE);
        assertFalse(plugin.getCooldownManager().isSafeLocation(home));
    }
}
