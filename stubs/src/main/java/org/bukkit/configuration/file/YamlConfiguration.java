// Stand-in for Bukkit's YAML configuration: loaded from a file, an absent file giving an empty one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                config.load(reader);
            } catch (IOException e) {
                // Bukkit logs this and returns the empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
