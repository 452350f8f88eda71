// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.potion.*;

@Getter
@RequiredArgsConstructor
public class Player extends Entity {

    private final UUID uniqueId;
    private final List<String> messages = new ArrayList<>();
    @Getter(AccessLevel.NONE)
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    /**
     * Messages only go to the list read by getMessages, which Bukkit's Player lacks.
     */
    public void sendMessage(String message) {
        messages.add(message);
    }
}
