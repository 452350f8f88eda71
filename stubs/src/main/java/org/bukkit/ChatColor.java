// Bukkit stand-in.
package org.bukkit;

import lombok.*;

@RequiredArgsConstructor
public enum ChatColor {
    RESET('r'), AQUA('b'), RED('c');

    private final char code;

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
