// Stand-in for Bukkit's file configuration: YAML values by dotted path, falling back to defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    /**
     * Counts a value found only in the defaults; Bukkit's isSet, unless copyDefaults is on, does
     * not.
     */
    public boolean isSet(String path) {
        return get(path) != null;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String key, Object value) {
        if (defaults == null) {
            defaults = new FileConfiguration();
        }
        // The key is stored as one entry, so get never finds a dotted key; Bukkit nests it by
        // path.
        defaults.values.put(key, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public void load(Reader reader) {
        Map<String, Object> loaded = new Yaml().load(reader);
        values = loaded == null ? new LinkedHashMap<>() : loaded;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            defaults.values.forEach(values::putIfAbsent);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(values));
    }
}
