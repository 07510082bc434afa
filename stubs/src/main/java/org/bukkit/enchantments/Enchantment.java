// Stand-in for Bukkit's enchantments: a few common ones.
package org.bukkit.enchantments;

import java.util.Arrays;

public enum Enchantment {
    SHARPNESS, UNBREAKING, LOOTING, FIRE_ASPECT, KNOCKBACK, PROTECTION, MENDING;

    public static Enchantment getByName(String name) {
        return Arrays.stream(values()).filter(value -> value.name().equals(name)).findFirst().orElse(null);
    }
}
