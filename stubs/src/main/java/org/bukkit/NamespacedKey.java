// Bukkit stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.plugin.java.*;

/**
 * There is no character check on namespace or key here, unlike Bukkit, which rejects invalid ones.
 */
public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
}
