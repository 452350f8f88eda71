// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.*;

/**
 * Bukkit's event also carries a quit message.
 */
public record PlayerQuitEvent(Player getPlayer) {
}
