// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.util.logging.*;
import lombok.*;

@Getter
@Setter
public abstract class JavaPlugin {

    private String name;
    /**
     * Only a plain flag, unlike Bukkit, whose setEnabled also calls onEnable or onDisable.
     */
    private boolean enabled;

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
