// Bukkit stand-in.
package org.bukkit.persistence;

public final class PersistentDataType {

    /**
     * Bukkit's is a typed conversion interface.
     */
    public static final PersistentDataType BOOLEAN = new PersistentDataType();
}
