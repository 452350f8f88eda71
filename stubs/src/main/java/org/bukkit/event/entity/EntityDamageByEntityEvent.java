// Bukkit stand-in.
package org.bukkit.event.entity;

import lombok.*;
import org.bukkit.entity.*;

@Getter
public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    /**
     * Bukkit's constructor also takes a damage cause and amount.
     */
    public EntityDamageByEntityEvent(Entity damager, Entity entity) {
        super(entity);
        this.damager = damager;
    }
}
