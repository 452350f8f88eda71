// Bukkit stand-in.
package org.bukkit.event.entity;

import lombok.*;
import org.bukkit.entity.*;

/**
 * It is not cancellable and holds no cause or damage, unlike Bukkit's event.
 */
@Getter
@RequiredArgsConstructor
public class EntityDamageEvent {

    private final Entity entity;
}
