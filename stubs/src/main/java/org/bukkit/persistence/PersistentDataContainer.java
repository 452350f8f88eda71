// Bukkit stand-in.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.*;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public void set(NamespacedKey key, PersistentDataType type, Object value) {
        values.put(key, value);
    }

    /**
     * The type is ignored here, whereas Bukkit's has also needs the stored value to match it.
     */
    public boolean has(NamespacedKey key, PersistentDataType type) {
        return values.containsKey(key);
    }
}
