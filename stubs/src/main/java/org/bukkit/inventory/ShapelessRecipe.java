// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public record ShapelessRecipe(ItemStack getResult, List<Material> getIngredients) {

    /**
     * The key is dropped here, unlike Bukkit's keyed recipes.
     */
    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this(result, new ArrayList<>());
    }

    public void addIngredient(int count, Material ingredient) {
        getIngredients.addAll(Collections.nCopies(count, ingredient));
    }
}
