// Stand-in for a Bukkit entity: a named mob or player with its location, metadata and killer.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {

    public Player killer;
    private final String name;
    private final Location location;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Entity(String name, World world) {
        this.name = name;
        location = new Location(world);
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public Player getKiller() {
        return killer;
    }

    /**
     * Keeps one value per key; Bukkit keeps one per key and plugin.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }
}
