// Bukkit stand-in.
package org.bukkit.potion;

/**
 * Bukkit names these getAmplifier() and isAmbient().
 */
public record PotionEffect(PotionEffectType getType, int getDuration, int amplifier, boolean ambient,
        boolean hasParticles) {
}
