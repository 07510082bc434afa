// Stand-in for Bukkit's entity death event: the dead entity and its vanilla drops, under Bukkit's getter names.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public record EntityDeathEvent(Entity getEntity, List<ItemStack> getDrops) {
}
