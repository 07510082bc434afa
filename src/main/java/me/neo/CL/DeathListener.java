/*
 * Replaces or adds to a mob's drops on death, using the plugin's shared loot table (keyed by the
 * entity's name) and its debug map. onMobDeath picks one of two paths: a kill by a player, or a
 * death with no player killer where the mob carries SpawnListener's spawner tag. Each path takes
 * either one random entry or every entry from that mob's table list. Each entry is then looked up
 * under ItemTable to build an ItemStack and drop it at the death spot. Only the player path runs
 * an entry's console commands and sends the award message.
 */
package me.neo.CL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DeathListener implements Listener {
    
    /**
     * Source of the loot table, the debug map and sendConfigMessage.
     */
    private CustomLoot plugin;
    
    DeathListener(CustomLoot customLoot) {
        plugin = customLoot;
    }
    
    /**
     * Shared generator for picking one table entry when allowMulti is not set.
     */
    private Random r = new Random();

    
    @EventHandler
    public void onMobDeath(EntityDeathEvent e) {
        
        Entity entity = e.getEntity();
        
        // Deaths of players never change any drops.
        if(e.getEntity() instanceof Player) {
            return;
        }
        
        // A null killer means no player landed the kill, so the death goes to the spawner branch
        // below.
        if (e.getEntity().getKiller() != null) {
                
            if (e.getEntity().getKiller() instanceof Player) {
                
                Player p = e.getEntity().getKiller();
                
                            // Debug is on while the killer's UUID is a key in the map, whatever
                            // its value. This runs before the table lookup, so it also reports
                            // mobs that have no entry, showing the name to use as the key.
                            if(plugin.debug.containsKey(p.getUniqueId())) {
                                plugin.sendConfigMessage(p, "debugkill", entity.getName());
                            }
                            
                // No section for this name leaves vanilla drops untouched.
                if(plugin.lootTable.get(entity.getName()) == null) {
                    return;
                }
                
                // A missing normalLoot reads as false, so vanilla drops are cleared unless it is
                // set to true.
                boolean normalLoot = plugin.lootTable.getBoolean(entity.getName() + ".normalLoot");
                
                if(!normalLoot) {
                    e.getDrops().clear();
                }
                
                Location loc = entity.getLocation();
                
                // If allowMulti is true every listed entry drops; if it is false or missing, one
                // is picked at random.
                boolean multiDrop = plugin.lootTable.getBoolean(entity.getName() + ".allowMulti");
                
                lootTableDrop(entity.getName(), loc, p, multiDrop);
                
            }
        }
        
        else {
            
                            if(plugin.lootTable.get(entity.getName()) == null) {
                                return;
                            }
            
                            // Both flags read as false when absent, so spawner mobs get nothing
                            // custom unless allowSpawner is true.
                            boolean spawner = plugin.lootTable.getBoolean(entity.getName() + ".allowSpawner");

                            boolean normalLoot = plugin.lootTable.getBoolean(entity.getName() + ".normalLoot");
                                        
                            // The clear and the drops sit inside this check, so untagged mobs
                            // dying without a player killer keep vanilla drops even when
                            // normalLoot is false.
                            if(entity.hasMetadata("SpawnedFromSpawner")) {
                                
                                if(!spawner) {
                                    return;
                                }

                                if(!normalLoot) {
                                    e.getDrops().clear();
                                }
        
                            Location loc = entity.getLocation();
                            
                            boolean multiDrop = plugin.lootTable.getBoolean(entity.getName() + ".allowMulti");
                            
                            lootTableDropSpawner(entity.getName(), loc, multiDrop);
                                
                            
                            }
                        
                    }

            }
    
    private void lootTableDrop(String name, Location loc, Player p, boolean multiDrop) {
        
        if(multiDrop) {
            multiTable(plugin, name, loc, p);
        }
        
        else {
            
            List<String> l = plugin.lootTable.getStringList(name + ".table");
            int size = l.size();
            // nextInt(size) gives an index from 0 to size-1 with equal odds; with three entries,
            // each drops one time in three. The list must be non-empty, because nextInt needs a
            // positive bound.
            int grab = r.nextInt(size);
            String itemToGive = l.get(grab);
            
             dropChance(plugin, loc, itemToGive, p);
                 
        }
    }

    /**
     * Calls dropChance once for each entry in list order, so an entry listed twice drops twice.
     */
    private void multiTable(CustomLoot plugin, String name, Location loc, Player p) {
        List<String> l = plugin.lootTable.getStringList(name + ".table");
        for(String i : l) {
                
            dropChance(plugin, loc, i, p);
            
        }
    }

    /**
     * Builds and drops the item for one ItemTable entry. Its commands run before the type checks,
     * so an entry with commands and no valid type still works as a command-only reward.
     */
    private void dropChance(CustomLoot plugin, Location loc, String itemToGive, Player p) {
            
        if(plugin.lootTable.get("ItemTable." + itemToGive + ".commands") != null) {
            List<String> commands = plugin.lootTable.getStringList("ItemTable." + itemToGive + ".commands");
            performCommands(p, commands);
        }
            
            String name = plugin.lootTable.getString("ItemTable." + itemToGive + ".name");
            String type = plugin.lootTable.getString("ItemTable." + itemToGive + ".type");

            if(type == null) {
                return;
            }

            // The type is upper-cased to match Material names, so "diamond_sword" works; an
            // unknown name drops no item, as a missing type does.
            Material material = Material.getMaterial(type.toUpperCase());
            if(material == null) {
                return;
            }

            // If amount is not set the stack is 1; "amount: 5" gives a stack of five.
            int amount;
            if(plugin.lootTable.get("ItemTable." + itemToGive + ".amount") != null) {
               amount = plugin.lootTable.getInt("ItemTable." + itemToGive + ".amount");
            }
            else {
                amount = 1;
            }

            ItemStack item = new ItemStack(material, amount);
            ItemMeta m = item.getItemMeta();

            if(name != null) {
                m.setDisplayName(Color(name));
            }

            if(plugin.lootTable.get("ItemTable." + itemToGive + ".lore") != null) {
                m.setLore(LoreList(plugin, itemToGive));
            }

            // The name and lore edits only reach the item once the meta is set back here.
            item.setItemMeta(m);

            // Enchantments are added after the meta is applied, straight onto the stack.
            if(plugin.lootTable.get("ItemTable." + itemToGive + ".enchants") != null) {
                itemEnchant(plugin, item, itemToGive);
            }

            loc.getWorld().dropItem(loc, item);
            
            // The award message is sent only when msgUser is true, with the entry key as its {0}.
            if(plugin.lootTable.get("ItemTable." + itemToGive + ".msgUser") != null && plugin.lootTable.getBoolean("ItemTable." + itemToGive + ".msgUser")) {
                plugin.sendConfigMessage(p, "award", itemToGive);
            }
    }

    /**
     * Spawner version of lootTableDrop: there is no player, so no commands run and no message is
     * sent.
     */
    private void lootTableDropSpawner(String name, Location loc, boolean multiDrop) {
        
        if(multiDrop) {
            multiTableSpawner(plugin, name, loc);
        }
        
        else {
            
            List<String> l = plugin.lootTable.getStringList(name + ".table");
            int size = l.size();
            int grab = r.nextInt(size);
            String itemToGive = l.get(grab);
            
            dropChanceSpawner(plugin, loc, itemToGive);
        }
        
    }

    private void multiTableSpawner(CustomLoot plugin, String name, Location loc) {
        List<String> l = plugin.lootTable.getStringList(name + ".table");
        for(String i : l) {
                
            dropChanceSpawner(plugin, loc, i);
            
        }
    }

    /**
     * Same item building as dropChance, without the commands or the award message.
     */
    private void dropChanceSpawner(CustomLoot plugin, Location loc, String i) {
        
            String name = plugin.lootTable.getString("ItemTable." + i + ".name");
            String type = plugin.lootTable.getString("ItemTable." + i + ".type");

            if(type == null) {
                return;
            }

            Material material = Material.getMaterial(type.toUpperCase());
            if(material == null) {
                return;
            }

            int amount;
            if(plugin.lootTable.get("ItemTable." + i + ".amount") != null) {
               amount = plugin.lootTable.getInt("ItemTable." + i + ".amount");
            }
            else {
                amount = 1;
            }

            ItemStack item = new ItemStack(material, amount);
            ItemMeta m = item.getItemMeta();

            if(name != null) {
                m.setDisplayName(Color(name));
            }

            if(plugin.lootTable.get("ItemTable." + i + ".lore") != null) {
                m.setLore(LoreList(plugin, i));
            }

            item.setItemMeta(m);

            if(plugin.lootTable.get("ItemTable." + i + ".enchants") != null) {
                itemEnchant(plugin, item, i);
            }

            loc.getWorld().dropItem(loc, item);
            
    }

    /**
     * Each command runs as the console, with <player> replaced by the killer's name; "give
     * <player> diamond 1" for killer Player1 becomes "give Player1 diamond 1".
     */
    private void performCommands(Player p, List<String> commands) {
        for(String c : commands) {
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), c.replace("<player>", p.getName()));
        }
    }

    /**
     * Each lore line gets its & colour codes translated, in order.
     */
    private List<String> LoreList(CustomLoot plugin, String itemToGive) {
        ArrayList<String> newlore = new ArrayList<>();
        ArrayList<String> lore = new ArrayList<>(plugin.lootTable.getStringList("ItemTable." + itemToGive + ".lore"));
        for(String l : lore) {
            newlore.add(Color(l));
        }
        
        return newlore;
    }

    /**
     * Turns &-prefixed colour codes into chat colours; "&cFire" shows as red "Fire".
     */
    private String Color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    private void itemEnchant(CustomLoot plugin, ItemStack itemStack, String itemToGive) {
        
        List<String> enchants = plugin.lootTable.getStringList("ItemTable." + itemToGive + ".enchants");
        
        for(String enchantToAdd : enchants) {
            
           // Each entry must be "name:level"; "sharpness:5" gives SHARPNESS at level 5. Because
           // the enchantment is added unsafely, levels above the vanilla maximum are kept.
           String[] splitter = enchantToAdd.split(":");
           
           Enchantment en = Enchantment.getByName(splitter[0].toUpperCase());
           
           itemStack.addUnsafeEnchantment(en, Integer.parseInt(splitter[1]));
            
        }
    }
}
