// Stand-in for a Bukkit command sender: its messages are shown on the server as "[<name>] <message>".
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender {

    String getName();

    default void sendMessage(String message) {
        Bukkit.getServer().show("[" + getName() + "] " + message);
    }
}
