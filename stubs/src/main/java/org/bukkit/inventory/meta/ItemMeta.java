// Bukkit stand-in.
package org.bukkit.inventory.meta;

import java.util.*;
import lombok.*;
import org.bukkit.enchantments.*;
import org.bukkit.inventory.*;
import org.bukkit.persistence.*;

@Getter
public class ItemMeta {

    @Setter
    private String displayName;
    private final Map<Enchantment, Integer> enchants = new HashMap<>();
    private final Set<ItemFlag> itemFlags = new HashSet<>();
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    /**
     * Any level is stored here even when ignoreLevelRestriction is false, whereas Bukkit refuses
     * levels outside the enchantment's range.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    public void addItemFlags(ItemFlag... flags) {
        Collections.addAll(itemFlags, flags);
    }
}
