// Stand-in for a Bukkit server: loads plugin jars, then plays console lines read from standard input.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final List<String> shown = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Entity> mobs = new HashMap<>();
    private final World world = new World();

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}), new File("plugins"));
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.run(in.nextLine());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }

    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            // Each declared command starts with no executor; unlike Bukkit, whose plugin command
            // falls back to the plugin itself, executing one before the plugin sets an executor
            // throws.
            commands.put(name, new Command());
        }
        Object plugin = loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((JavaPlugin) plugin).enable(new File(pluginsFolder, (String) description.get("name")));
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("op")) {
            player(words[1]).op = true;
        } else if (words[0].equals("spawn")) {
            Entity mob = new Entity(words[1], world);
            mobs.put(words[1], mob);
            pluginManager.callEvent(new CreatureSpawnEvent(mob, CreatureSpawnEvent.SpawnReason.valueOf(words[2])));
        } else if (words[0].equals("kill")) {
            Entity victim = players.get(words[1]);
            if (victim == null) {
                victim = mobs.containsKey(words[1]) ? mobs.remove(words[1]) : new Entity(words[1], world);
            }
            victim.killer = words.length > 2 && !words[2].equals("-") ? player(words[2]) : null;
            List<ItemStack> drops = new ArrayList<>();
            for (int i = 3; i < words.length; i++) {
                drops.add(new ItemStack(Material.valueOf(words[i]), 1));
            }
            pluginManager.callEvent(new EntityDeathEvent(victim, drops));
            for (ItemStack drop : drops) {
                world.dropItem(victim.getLocation(), drop);
            }
        } else {
            dispatchCommand(player(words[0]), line.substring(words[0].length() + 2));
        }
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            // A command the plugin did not declare is not run, only shown as "<sender> ran
            // /<line>"; Bukkit would run a server command such as give.
            show(sender.getName() + " ran /" + commandLine);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return () -> "CONSOLE";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void show(String line) {
        System.out.println(line);
        shown.add(line);
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, world));
    }
}
