// Runner plug-in stand-in.
package com.example.runner;

import java.util.*;
import org.bukkit.entity.*;

public final class RunnerAPI {

    private static final Set<UUID> runners = new HashSet<>();

    public static void addRunner(Player player) {
        runners.add(player.getUniqueId());
    }

    public static boolean isRunner(Player player) {
        return runners.contains(player.getUniqueId());
    }
}
