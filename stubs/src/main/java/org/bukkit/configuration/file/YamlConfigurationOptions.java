// Stand-in for Bukkit's YAML options: whether save writes the defaults too, and a header comment.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private boolean copyDefaults;
    String header;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
