package ru.syvovel.sethome.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import ru.syvovel.sethome.SetHomePlugin;

/**
 * Keeps all timing state per player UUID in memory: teleport and sethome cooldowns, the pending
 * delayed teleport task and the spot it started from. Nothing is persisted, so every cooldown
 * resets when the plugin restarts.
 */
public class CooldownManager {

    private final SetHomePlugin plugin;

    // UUID игрока -> время последнего телепорта
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    // UUID игрока -> время последней установки точки
    private final Map<UUID, Long> sethomeCooldowns = new HashMap<>();

    // UUID игрока -> задача отложенного телепорта
    private final Map<UUID, BukkitTask> pendingTeleports = new HashMap<>();

    // UUID игрока -> локация откуда начали телепортацию
    private final Map<UUID, Location> startLocations = new HashMap<>();

    public CooldownManager(SetHomePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Проверить, на кулдауне ли игрок
     */
    public boolean isOnCooldown(Player player) {
        if (player.hasPermission("jslhome.nocooldown")) {
            return false;
        }

        // The config holds seconds; with the default 3 this gives 3000 ms.
        long cooldownMs = plugin.getConfig().getInt("cooldown", 3) * 1000L;
        long lastUse = cooldowns.getOrDefault(player.getUniqueId(), 0L);

        // A player with no entry gets lastUse 0, so the difference is huge and they are never on
        // cooldown.
        return System.currentTimeMillis() - lastUse < cooldownMs;
    }

    /**
     * Получить оставшееся время кулдауна в секундах
     */
    public int getRemainingCooldown(Player player) {
        long cooldownMs = plugin.getConfig().getInt("cooldown", 3) * 1000L;
        long lastUse = cooldowns.getOrDefault(player.getUniqueId(), 0L);
        long remaining = cooldownMs - (System.currentTimeMillis() - lastUse);

        // Rounds up so a partial second still shows, e.g. 1200 ms left gives 2. If the player is
        // not on cooldown the result can be 0 or negative.
        return (int) Math.ceil(remaining / 1000.0);
    }

    /**
     * Проверить, есть ли ожидающий телепорт
     */
    public boolean hasPendingTeleport(Player player) {
        return pendingTeleports.containsKey(player.getUniqueId());
    }

    /**
     * Запланировать телепорт с задержкой
     */
    public void scheduleTeleport(Player player, Location destination, String homeName) {
        UUID uuid = player.getUniqueId();

        // Отменяем предыдущий телепорт
        cancelPendingTeleport(player);

        // The "cooldown" key serves both as the teleport delay here and as the cooldown after
        // arrival.
        int delaySeconds = plugin.getConfig().getInt("cooldown", 3);
        // Players with jslhome.nocooldown skip the delay, the movement check and the start
        // message.
        boolean hasCooldown = !player.hasPermission("jslhome.nocooldown");

        if (hasCooldown) {
            // Сохраняем начальную локацию ТОЛЬКО если есть кулдаун
            startLocations.put(uuid, player.getLocation().clone());

            // Сообщение о начале телепортации
            player.sendMessage(plugin.getMessage("teleporting",
                    "%seconds%", String.valueOf(delaySeconds),
                    "%name%", homeName));
        }

        // The player, destination and hasCooldown are captured when scheduling; the safety check
        // reads the world only when the task runs.
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                // Проверяем, двигался ли игрок (только если есть кулдаун)
                if (hasCooldown) {
                    Location start = startLocations.get(uuid);
                    Location current = player.getLocation();

                    // A missing start location is treated as not moved.
                    if (start != null && hasPlayerMoved(start, current)) {
                        player.sendMessage(plugin.getMessage("teleport-cancelled"));
                        pendingTeleports.remove(uuid);
                        startLocations.remove(uuid);
                        return;
                    }
                }

                // Проверяем мир
                if (destination.getWorld() == null) {
                    // Мир выгружен - тихо отменяем
                    pendingTeleports.remove(uuid);
                    startLocations.remove(uuid);
                    return;
                }

                // Проверка на безопасность
                if (plugin.getConfig().getBoolean("safe-teleport", true)) {
                    if (!isSafeLocation(destination)) {
                        player.sendMessage(plugin.getMessage("unsafe-location"));
                        pendingTeleports.remove(uuid);
                        startLocations.remove(uuid);
                        return;
                    }
                }

                // Телепортация
                player.teleport(destination);
                player.sendMessage(plugin.getMessage("teleported", "%name%", homeName));

                // Устанавливаем кулдаун
                cooldowns.put(uuid, System.currentTimeMillis());

                // Очищаем
                pendingTeleports.remove(uuid);
                startLocations.remove(uuid);
            }
        // Если есть кулдаун - используем задержку, иначе телепортируем сразу (0 тиков)
        }.runTaskLater(plugin, hasCooldown ? delaySeconds * 20L : 0L);

        // Stored after runTaskLater returns. Even with a delay of 0 the task runs on a later tick,
        // so this entry exists before run() removes it.
        pendingTeleports.put(uuid, task);
    }

    /**
     * Отменить ожидающий телепорт
     */
    public void cancelPendingTeleport(Player player) {
        UUID uuid = player.getUniqueId();
        // Removing the task first makes hasPendingTeleport false at once, whether or not a task
        // was found.
        BukkitTask task = pendingTeleports.remove(uuid);
        if (task != null) {
            task.cancel();
        }
        // Also cleared when no task existed, so no stale start location is left behind.
        startLocations.remove(uuid);
    }

    /**
     * Проверить, двигался ли игрок
     */
    private boolean hasPlayerMoved(Location from, Location to) {
        // Сравниваем только X, Y, Z (не углы обзора)
        return Math.abs(from.getX() - to.getX()) > 0.1 ||
               Math.abs(from.getY() - to.getY()) > 0.1 ||
               Math.abs(from.getZ() - to.getZ()) > 0.1;
    }

    // === Кулдаун на создание точек ===

    /**
     * Проверить, на кулдауне ли установка точек
     */
    public boolean isOnSethomeCooldown(Player player) {
        if (player.hasPermission("jslhome.nocooldown")) {
            return false;
        }

        // Same conversion as the teleport cooldown, with a default of 2 seconds, so 2000 ms.
        long cooldownMs = plugin.getConfig().getInt("sethome-cooldown", 2) * 1000L;
        long lastUse = sethomeCooldowns.getOrDefault(player.getUniqueId(), 0L);

        return System.currentTimeMillis() - lastUse < cooldownMs;
    }

    /**
     * Получить оставшееся время кулдауна sethome в секундах
     */
    public int getRemainingSethomeCooldown(Player player) {
        long cooldownMs = plugin.getConfig().getInt("sethome-cooldown", 2) * 1000L;
        long lastUse = sethomeCooldowns.getOrDefault(player.getUniqueId(), 0L);
        long remaining = cooldownMs - (System.currentTimeMillis() - lastUse);

        // Rounded up; 500 ms left shows as 1 second.
        return (int) Math.ceil(remaining / 1000.0);
    }

    /**
     * Установить кулдаун на создание точки
     */
    public void setSethomeCooldown(Player player) {
        sethomeCooldowns.put(player.getUniqueId(), System.currentTimeMillis());
    }

    /**
     * Проверить, безопасна ли локация для телепортации
     */
    public boolean isSafeLocation(Location loc) {
        if (loc.getWorld() == null) {
            return false;
        }

        // Проверяем блок под ногами (должен быть твёрдым)
        Location below = loc.clone().subtract(0, 1, 0);
        // Only the block directly below the target counts; anything non-solid there, such as air
        // or water, is rejected.
        if (!below.getBlock().getType().isSolid()) {
            return false;
        }

        // Проверяем блоки на уровне ног и головы (должны быть свободны)
        Location feet = loc.getBlock().getLocation();
        Location head = feet.clone().add(0, 1, 0);

        // Проверка на блоки в проходе (не позволяем телепортацию если что-то мешает)
        if (isBlockingPassage(feet.getBlock().getType())) {
            return false;
        }
        if (isBlockingPassage(head.getBlock().getType())) {
            return false;
        }

        return true;
    }

    /**
     * Проверить, является ли блок препятствием для прохода
     * Если блок solid - не даём телепортацию (защита от телепортации в блоки)
     */
    private boolean isBlockingPassage(Material material) {
        // Non-solid blocks such as air, grass or flowers never stop the teleport.
        if (!material.isSolid()) {
            return false; // Не блокирует проход
        }

        // Исключения - разрешённые блоки которые не блокируют проход
        return switch (material) {
            // These are listed as solid yet still allowed at feet or head height, so a home next
            // to a ladder, sign or torch is accepted.
            case LADDER, VINE, SNOW, TORCH, WALL_TORCH, REDSTONE_TORCH,
                 REDSTONE_WALL_TORCH,
                 OAK_SIGN, BIRCH_SIGN, SPRUCE_SIGN, JUNGLE_SIGN,
                 ACACIA_SIGN, DARK_OAK_SIGN, MANGROVE_SIGN,
                 CHERRY_SIGN, BAMBOO_SIGN,
                 OAK_WALL_SIGN, BIRCH_WALL_SIGN, SPRUCE_WALL_SIGN,
                 JUNGLE_WALL_SIGN, ACACIA_WALL_SIGN, DARK_OAK_WALL_SIGN,
                 MANGROVE_WALL_SIGN, CHERRY_WALL_SIGN, BAMBOO_WALL_SIGN -> false;
            default -> true; // Если твёрдый и не в списке исключений - не даём телепортацию
        };
    }
}
