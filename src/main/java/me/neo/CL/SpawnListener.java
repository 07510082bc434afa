/*
 * Tags each creature that a spawner creates with "SpawnedFromSpawner" metadata, which
 * DeathListener checks before giving loot for deaths with no player killer.
 */
package me.neo.CL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class SpawnListener implements Listener {

    private CustomLoot plugin;

    SpawnListener(CustomLoot customLoot) {
        plugin = customLoot;
    }

    @EventHandler
    public void onMobSpawn(CreatureSpawnEvent e) {
        if (e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.SPAWNER)) {
            e.getEntity().setMetadata("SpawnedFromSpawner", new FixedMetadataValue(plugin, true));
        }

    }
}
