// Bukkit stand-in.
package org.bukkit.enchantments;

import org.bukkit.*;

public record Enchantment(NamespacedKey key) {

    /**
     * Any key yields an enchantment here, while Bukkit returns null for an unknown key.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        return new Enchantment(key);
    }
}
