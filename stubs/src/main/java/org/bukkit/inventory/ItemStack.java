// Bukkit stand-in.
package org.bukkit.inventory;

import lombok.*;
import org.bukkit.*;
import org.bukkit.inventory.meta.*;

@Getter
@Setter
@RequiredArgsConstructor
public class ItemStack {

    private final Material type;
    private int amount = 1;
    private ItemMeta itemMeta;

    public boolean hasItemMeta() {
        return itemMeta != null;
    }

    /**
     * It returns the stored meta itself, so edits show without setItemMeta, whereas Bukkit returns
     * a copy.
     */
    public ItemMeta getItemMeta() {
        return itemMeta != null ? itemMeta : new ItemMeta();
    }
}
