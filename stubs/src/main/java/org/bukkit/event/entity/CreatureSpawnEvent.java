// Stand-in for Bukkit's creature spawn event: the mob and why it spawned, under Bukkit's getter names.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record CreatureSpawnEvent(Entity getEntity, CreatureSpawnEvent.SpawnReason getSpawnReason) {

    public enum SpawnReason { NATURAL, SPAWNER }
}
