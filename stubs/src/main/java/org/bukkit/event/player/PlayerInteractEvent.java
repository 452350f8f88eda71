// Bukkit stand-in.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;

@Getter
@RequiredArgsConstructor
public class PlayerInteractEvent {

    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final EquipmentSlot hand;
    /**
     * It is a plain flag here, whereas Bukkit's setCancelled denies both block and item use.
     */
    @Setter
    private boolean cancelled;
}
