package me.neo.CL;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomLoot extends JavaPlugin implements Listener{
        
    /**
     * Holds only players with debug on; callers test containsKey, so the Boolean value is never
     * read.
     */
    Map<UUID, Boolean> debug = new HashMap<>();
    private String prefix;
    // The service id that bStats gives a registered plugin; none is registered for this one, so it is 0.
    private static final int BSTATS_ID = 0;
    
    private File lootTableFile;
    FileConfiguration lootTable;
    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        Metrics metrics = new Metrics(this, BSTATS_ID);
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));
        // Loot.yml lives in the plugin data folder, next to config.yml.
        lootTableFile = new File(getDataFolder(),"Loot.yml");
        lootTable = YamlConfiguration.loadConfiguration(lootTableFile);
        // Writes the loaded table back first, then replaces it with the bundled Loot.yml when
        // there is no ItemTable section, and loads that in its place.
        saveLootFile();
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.prefix"));
        getServer().getPluginManager().registerEvents(new DeathListener(this), this);
        getServer().getPluginManager().registerEvents(new SpawnListener(this), this);
        getCommand("loot").setExecutor(new lootCommand(this));
    }
    
    private void saveLootFile() {
        try {
            lootTable.save(lootTableFile);
            if(lootTable.get("ItemTable") == null) {
            saveResource("Loot.yml", true);
            lootTable = YamlConfiguration.loadConfiguration(lootTableFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up pattern "Settings.<text>" and fills {0}, {1}... from args; a key missing from the
     * config has no pattern to format.
     */
    void sendConfigMessage(CommandSender toSend, String text, String... args) {
        MessageFormat format = new MessageFormat(this.getConfig().getString("Settings." + text)); // Pattern comes from the config
            String message = format.format(args);
        toSend.sendMessage(prefix + " " + ChatColor.translateAlternateColorCodes('&', message));
    }
}
