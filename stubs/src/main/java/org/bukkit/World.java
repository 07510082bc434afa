// Stand-in for a Bukkit world: an item dropped in it is shown on the server.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    public void dropItem(Location location, ItemStack item) {
        Bukkit.getServer().show("dropped " + item);
    }
}
