/*
 * Turns a tagged dirt item, crafted from four plain dirt, into a single-use invisibility charm for
 * players that an external runner API reports as runners. On enable it looks up that API by
 * reflection, then registers the recipe and its own listeners; if the API is missing it disables
 * itself before either step. A right click with the item grants 15 seconds of invisibility and
 * starts a 60-second cooldown, both tracked by player UUID in memory. Dealing or taking damage, or
 * quitting, ends the effect early, and shutdown strips it from every player still tracked.
 */
package org.zenvinor.inviz;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The plugin object is also its own listener, so every handler reads and writes the same tracking
 * set and cooldown map.
 */
public final class Inviz extends JavaPlugin implements Listener {

    // Длительность невидимости (15 секунд = 300 тиков)
    private static final int INVISIBILITY_DURATION = 300;
    // Кулдаун 60 секунд
    private static final long COOLDOWN_MILLIS = 60_000;

    // Хранилище для отслеживания игроков, находящихся в невидимости
    private final Set<UUID> invisibleRunners = new HashSet<>();
    // Хранилище для отслеживания кулдаунов
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    // Ключ для идентификации магической земли (NBT теги)
    private NamespacedKey dirtKey;

    // Метод для работы с RunnerAPI
    private Method isRunnerMethod;

    @Override
    public void onEnable() {
        // The key must exist before the recipe is built, because the crafted item is stamped with
        // it and later recognised by it.
        dirtKey = new NamespacedKey(this, "enchanted_dirt");

        if (!setupRunnerAPI()) {
            getLogger().severe("RunnerAPI not found! Disabling plugin.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Регистрируем рецепт магической земли
        registerRecipe();

        // Регистрируем события
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    /**
     * Инициализация доступа к RunnerAPI через рефлексию.
     */
    private boolean setupRunnerAPI() {
        try {
            Class<?> apiClass = Class.forName("com.example.runner.RunnerAPI");
            // The method is later invoked with a null target, so it is expected to be static and
            // to return a boolean.
            isRunnerMethod = apiClass.getMethod("isRunner", Player.class);
            return true;
        } catch (Exception e) {
            getLogger().log(Level.SEVERE, "Failed to find RunnerAPI class", e);
            return false;
        }
    }

    private boolean isRunner(Player player) {
        try {
            // Any reflective failure, including a null or non-boolean result, counts as "not a
            // runner", so the item then does nothing.
            return (boolean) isRunnerMethod.invoke(null, player);
        } catch (Exception e) {
            return false;
        }
    }

    private void registerRecipe() {
        ItemStack result = createEnchantedDirt();
        NamespacedKey key = new NamespacedKey(this, "enchanted_dirt_recipe");
        ShapelessRecipe recipe = new ShapelessRecipe(key, result);
        // Four dirt in any grid positions give one tagged dirt; plain dirt lacks the tag and is
        // never treated as the charm.
        recipe.addIngredient(4, Material.DIRT);
        Bukkit.addRecipe(recipe);
    }

    private ItemStack createEnchantedDirt() {
        ItemStack item = new ItemStack(Material.DIRT);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RESET + "" + ChatColor.AQUA + "Магическая земля");
        // Добавление зачарования и скрытие
        meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft("unbreaking")), 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // Добавляем NBT-тег для идентификации
        meta.getPersistentDataContainer().set(dirtKey, PersistentDataType.BOOLEAN, true);

        item.setItemMeta(meta);
        return item;
    }

    private boolean isEnchantedDirt(ItemStack item) {
        if (item == null || item.getType() != Material.DIRT || !item.hasItemMeta()) {
            return false;
        }
        ItemMeta meta = item.getItemMeta();
        // Only the key's presence is checked, not its stored value.
        return meta.getPersistentDataContainer().has(dirtKey, PersistentDataType.BOOLEAN);
    }

    // --- СОБЫТИЯ ---

    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        // Обрабатываем только основную руку
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        // 1. Проверка на бегуна
        if (!isRunner(player)) return;

        // 2. Левый клик игнорируем
        if (event.getAction().name().startsWith("LEFT_CLICK")) return;

        // 3. Проверка предмета
        ItemStack item = event.getItem();
        // An empty hand gives a null item, which also stops here.
        if (!isEnchantedDirt(item)) return;

        UUID uid = player.getUniqueId();
        long now = System.currentTimeMillis();

        // 4. Проверка кулдауна
        Long cooldownUntil = cooldowns.get(uid);
        if (cooldownUntil != null && now < cooldownUntil) {
            // This rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2, and
            // exactly 1000 ms gives 1.
            long remaining = (cooldownUntil - now + 999) / 1000;
            player.sendMessage(ChatColor.RED + "Подожди " + remaining + " сек.");
            return;
        }

        // Успешная активация
        event.setCancelled(true); // Отменяем стандартное действие (например, установку блока)

        // 5. Применение эффекта
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
                INVISIBILITY_DURATION, 0, false, false));

        // 6. Добавление в список и установка кулдауна
        invisibleRunners.add(uid);
        // The stored value is the end of the cooldown, not its start. removeInvisibility subtracts
        // the cooldown length again to recover the activation time.
        cooldowns.put(uid, now + COOLDOWN_MILLIS);

        // 7. Удаление предмета
        item.setAmount(item.getAmount() - 1);
    }

    /**
     * Only the attacker loses invisibility here. The victim is handled by the general damage
     * handler below, which also receives this event type.
     */
    @EventHandler
    public void onDamageEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            removeInvisibility((Player) event.getDamager());
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        // Any damage cause counts, such as falls or fire, not only hits.
        if (event.getEntity() instanceof Player) {
            removeInvisibility((Player) event.getEntity());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID uid = event.getPlayer().getUniqueId();
        // This must run before the cooldown entry is removed, because removeInvisibility reads
        // that entry, and unboxing a missing one would throw.
        removeInvisibility(event.getPlayer());
        cooldowns.remove(uid);
    }

    private void removeInvisibility(Player player) {
        // Only players tracked here lose it before it wears off, so invisibility from other sources
        // stays. Set removal makes repeat calls for the same hit harmless.
        if (invisibleRunners.remove(player.getUniqueId()) && System.currentTimeMillis()
                < cooldowns.get(player.getUniqueId()) - COOLDOWN_MILLIS + INVISIBILITY_DURATION * 50L) {
            // Worked example: an activation at t = 1,000,000 ms stores 1,060,000, so the limit is
            // 1,060,000 - 60,000 + 300 * 50 = 1,015,000. A hit at 1,010,000 removes the effect. A
            // hit at 1,020,000 only drops tracking, since the effect has already ended.
            player.removePotionEffect(PotionEffectType.INVISIBILITY);
        }
    }

    @Override
    public void onDisable() {
        // Очистка всех активных эффектов при выключении плагина
        for (UUID uuid : invisibleRunners) {
            // Bukkit.getPlayer returns null for players who are not online, and their entries are
            // skipped.
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                player.removePotionEffect(PotionEffectType.INVISIBILITY);
            }
        }
        invisibleRunners.clear();
        cooldowns.clear();
    }
}
