// Stand-in for Bukkit's materials: a few common ones.
package org.bukkit;

import java.util.Arrays;

public enum Material {
    APPLE, ARROW, BONE, BREAD, COAL, DIAMOND, DIAMOND_SWORD, EMERALD, GOLD_INGOT, GUNPOWDER, IRON_INGOT, IRON_SWORD,
    ROTTEN_FLESH, STRING;

    public static Material getMaterial(String name) {
        return Arrays.stream(values()).filter(value -> value.name().equals(name)).findFirst().orElse(null);
    }
}
