// Stand-in for Bukkit's fixed metadata value, which a plugin sets on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public record FixedMetadataValue(Plugin owningPlugin, Object value) {
}
