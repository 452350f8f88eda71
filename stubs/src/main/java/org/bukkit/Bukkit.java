// Bukkit stand-in.
package org.bukkit;

import java.nio.charset.*;
import java.util.*;
import lombok.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public final class Bukkit {

    @Getter
    private static final PluginManager pluginManager = new PluginManager();
    private static final Map<UUID, Player> players = new HashMap<>();
    private static final List<ShapelessRecipe> recipes = new ArrayList<>();

    public static Player getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public static Player join(String name) {
        Player player = new Player(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        players.put(player.getUniqueId(), player);
        return player;
    }

    public static void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
    }

    public static boolean addRecipe(ShapelessRecipe recipe) {
        return recipes.add(recipe);
    }

    public static ItemStack craftItem(ItemStack... grid) {
        List<Material> held = Arrays.stream(grid).map(ItemStack::getType).sorted().toList();
        for (ShapelessRecipe recipe : recipes) {
            if (recipe.getIngredients().stream().sorted().toList().equals(held)) {
                ItemStack result = new ItemStack(recipe.getResult().getType());
                // Crafted stacks share the recipe result's meta object here, whereas Bukkit's
                // setItemMeta stores a copy.
                result.setItemMeta(recipe.getResult().getItemMeta());
                return result;
            }
        }
        return null;
    }
}
