// Stand-in for Bukkit's listener mark on classes with event handlers.
package org.bukkit.event;

public interface Listener {
}
