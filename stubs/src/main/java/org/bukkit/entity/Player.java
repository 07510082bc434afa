// Stand-in for a Bukkit player: an entity that types commands; an operator has every permission.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    public boolean op;

    public Player(String name, World world) {
        super(name, world);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    public boolean hasPermission(String permission) {
        // Any permission equals op here, unlike Bukkit's per-permission defaults.
        return op;
    }
}
