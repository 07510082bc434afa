/*
 * Each test enables the plugin from the test class path in a fresh temporary plugins folder,
 * optionally seeded with a Loot.yml, then feeds console lines to the stub server and compares the
 * lines it showed. start must come first, since building the server makes it the one Bukkit
 * returns, and play clears the shown list before each batch so an assertion sees only that batch's
 * output.
 */
package me.neo.CL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plugin the way the server does and plays console lines, asserting on what the
 * server showed.
 */
class CustomLootTest {

    /**
     * A message to a player is shown by the stub sender as the player's name in brackets, followed
     * by the plugin's own prefix.
     */
    private static final String PREFIX = "[Steve] \u00a78[\u00a76CustomLoot\u00a78] ";
    /**
     * ruby names no material, and a Zombie kill shows only the gem, so the assertions expect an
     * entry of unknown type to give nothing; emerald is written in lower case yet shows as
     * EMERALD.
     */
    private static final String LOOT = String.join("\n",
            "ItemTable:",
            "  gem: {type: emerald, amount: 2, name: '&aGem', lore: ['&7Shiny'], enchants: ['looting:3'],",
            "    commands: ['give <player> gem'], msgUser: true}",
            "  bone: {type: BONE}",
            "  ruby: {type: ruby}",
            "Zombie: {allowMulti: true, allowSpawner: true, table: [ruby, gem]}",
            "Skeleton: {normalLoot: true, allowMulti: true, table: [gem]}",
            "Spider: {table: [gem, bone]}");
    /**
     * The gem as the ItemStack stub prints it, with the & codes of the table already turned into
     * section signs.
     */
    private static final String GEM = "dropped 2 EMERALD \"\u00a7aGem\" [\u00a77Shiny] {LOOTING=3}";

    @TempDir
    Path plugins;

    /**
     * A null table writes no file, so the plugin meets an empty data folder as on a first start.
     */
    private Server start(String lootTable) throws Exception {
        if (lootTable != null) {
            Files.createDirectories(plugins.resolve("CustomLoot"));
            Files.writeString(plugins.resolve("CustomLoot/Loot.yml"), lootTable);
        }
        Server server = new Server();
        server.load(getClass().getClassLoader(), plugins.toFile());
        return server;
    }

    private List<String> play(Server server, String... lines) throws Exception {
        server.shown.clear();
        for (String line : lines) {
            server.run(line);
        }
        return server.shown;
    }

    @Test
    void firstStartWritesFilesAndUsesBundledTableAtOnce() throws Exception {
        // The table used here can only be the plugin's bundled one, and its loot shows on this
        // same run, with no reload.
        Server server = start(null);
        assertTrue(Files.isRegularFile(plugins.resolve("CustomLoot/config.yml")));
        assertTrue(Files.isRegularFile(plugins.resolve("CustomLoot/Loot.yml")));
        assertEquals(List.of(
                "dropped 1 DIAMOND_SWORD \"\u00a7bZombie Slayer\" [\u00a77Taken from the undead] {SHARPNESS=5, UNBREAKING=3}",
                PREFIX + "\u00a7aYou were awarded slayer!",
                "CONSOLE ran /give Steve experience_bottle 1",
                "dropped 3 EMERALD"), play(server, "kill Zombie Steve ROTTEN_FLESH"));
    }

    @Test
    void lootWithoutArgumentShowsSyntax() throws Exception {
        assertEquals(List.of(PREFIX + "\u00a7cUsage: /loot debug"), play(start(LOOT), "Steve /loot"));
    }

    @Test
    void debugNeedsPermissionAndToggles() throws Exception {
        Server server = start(LOOT);
        // Steve is not an operator yet, and the stub player's permission checks follow only that
        // flag.
        assertEquals(List.of(PREFIX + "\u00a7cYou do not have permission to do that."), play(server, "Steve /loot debug"));
        assertEquals(List.of(
                PREFIX + "\u00a7aDebug is on: each kill tells you the mob.",
                PREFIX + "\u00a77You killed: \u00a7eCow",
                PREFIX + "\u00a7cDebug is off."), play(server, "op Steve", "Steve /loot debug", "kill Cow Steve", "Steve /loot debug", "kill Cow Steve"));
    }

    @Test
    void playerKillDropsTableLootRunsCommandsAndAwards() throws Exception {
        Server server = start(LOOT);
        List<String> gem = List.of("CONSOLE ran /give Steve gem", GEM, PREFIX + "\u00a7aYou were awarded gem!");
        // ROTTEN_FLESH is not shown, so the table clears vanilla drops; the command runs before
        // the item drops and the award message comes last.
        assertEquals(gem, play(server, "kill Zombie Steve ROTTEN_FLESH"));
        // normalLoot keeps the Skeleton's vanilla BONE, which drops after the table loot.
        assertEquals(List.of(gem.get(0), gem.get(1), gem.get(2), "dropped 1 BONE"), play(server, "kill Skeleton Steve BONE"));
    }

    @Test
    void spawnerMobWithoutKillerDropsTableLootOnly() throws Exception {
        // With no killer the table item still drops, but no command runs and no award is sent.
        assertEquals(List.of(GEM), play(start(LOOT), "spawn Zombie SPAWNER", "kill Zombie - ROTTEN_FLESH"));
    }

    @Test
    void withoutAllowMultiExactlyOneEntryDrops() throws Exception {
        List<String> shown = play(start(LOOT), "kill Spider Steve STRING");
        // The single entry is picked at random, so either outcome passes.
        assertTrue(shown.equals(List.of("dropped 1 BONE"))
                || shown.equals(List.of("CONSOLE ran /give Steve gem", GEM, PREFIX + "\u00a7aYou were awarded gem!")), shown.toString());
    }

    @Test
    void vanillaDropsKeptWhereTableDoesNotApply() throws Exception {
        Server server = start(LOOT);
        // A naturally spawned Zombie with no killer keeps its vanilla drop.
        assertEquals(List.of("dropped 1 ROTTEN_FLESH"), play(server, "spawn Zombie NATURAL", "kill Zombie - ROTTEN_FLESH"));
        // Skeleton does not set allowSpawner.
        assertEquals(List.of("dropped 1 BONE"), play(server, "spawn Skeleton SPAWNER", "kill Skeleton - BONE"));
        assertEquals(List.of("dropped 1 BONE"), play(server, "kill Cow Steve BONE"));
        // A player named after a mob with a section is still only a player.
        assertEquals(List.of("dropped 1 BONE"), play(server, "op Zombie", "kill Zombie Alex BONE"));
    }
}
