// Stand-in for the Bukkit API.
package org.bukkit.block;

import java.util.List;

import org.bukkit.*;

public record Block(World world, List<Integer> xyz) {

    /**
     * Unset positions read as stone below y 64 and air above it, whereas Bukkit reads the real
     * terrain.
     */
    public Material getType() { return world.types.getOrDefault(xyz, xyz.get(1) < 64 ? Material.STONE : Material.AIR); }
    public void setType(Material type) { world.types.put(xyz, type); }
    public Location getLocation() { return new Location(world, xyz.get(0), xyz.get(1), xyz.get(2), 0, 0); }
}
