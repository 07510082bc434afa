/*
 * Handles /loot for players only. With "debug" as the first argument and the loot.use permission,
 * it toggles the sender's UUID in the plugin's debug map, which DeathListener reads to report kill
 * names.
 */
package me.neo.CL;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lootCommand implements CommandExecutor {

    private CustomLoot plugin;

    lootCommand(CustomLoot customLoot) {
        plugin = customLoot;
    }

    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        
        // Non-player senders get no reply; every path returns true, so Bukkit never shows the
        // usage text.
        if(!(sender instanceof Player)) {
            return true;
        }
        
        Player p = (Player) sender;
        
        if(args.length == 0) {
            plugin.sendConfigMessage(p, "syntax");
            return true;
        }
        
        if(args[0].equals("debug")) {
            
            if(!p.hasPermission("loot.use")) {
                plugin.sendConfigMessage(p, "nopermission");
                return true;
            }
            
            // A second /loot debug removes the key, so the command turns debug on and off in turn.
            if(plugin.debug.containsKey(p.getUniqueId())) {
                plugin.debug.remove(p.getUniqueId());
                plugin.sendConfigMessage(p, "debugremove");
                return true;
            }
            
            plugin.debug.put(p.getUniqueId(), true);
            plugin.sendConfigMessage(p, "debug");
            return true;
            
        }
        
        return true;

    }
}
