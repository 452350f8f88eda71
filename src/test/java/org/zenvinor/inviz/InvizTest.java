/*
 * Tests the Inviz plugin against the stub server. Before each test the shared player is registered
 * with RunnerAPI and Inviz is loaded from target/classes and enabled; after each test it is
 * disabled. Tests fire interact, damage and quit events through the stub PluginManager, then check
 * crafted items, potion effects, stack amounts and messages. Stub players, recipes, runners and
 * listeners are static and outlive each test, so stop must run for Inviz's listeners to be
 * dropped.
 */
package org.zenvinor.inviz;

import static org.bukkit.event.block.Action.*;
import static org.bukkit.inventory.EquipmentSlot.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.enchantments.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.potion.*;
import org.junit.*;
import com.example.runner.*;

public class InvizTest {

    private final PluginManager manager = Bukkit.getPluginManager();
    private final ItemStack dirt = new ItemStack(Material.DIRT);
    /**
     * JUnit builds a new instance per test, so this joins again each time, and join derives the
     * UUID from the name. It is therefore the same UUID that RunnerAPI already holds.
     */
    private final Player runner = Bukkit.join("runner");
    private JavaPlugin plugin;

    @Before
    public void start() throws Exception {
        RunnerAPI.addRunner(runner);
        // The folder must hold a plugin.yml with main and name entries.
        plugin = manager.loadPlugin(new File("target/classes"));
        manager.enablePlugin(plugin);
    }

    @After
    public void stop() {
        manager.disablePlugin(plugin);
    }

    private PlayerInteractEvent click(Player player, Action action, ItemStack item, EquipmentSlot hand) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, hand);
        manager.callEvent(event);
        return event;
    }

    private PlayerInteractEvent use(Player player) {
        // A fresh magic dirt is crafted on each call, so a cooldown check never sees an emptied
        // stack.
        return click(player, RIGHT_CLICK_AIR, Bukkit.craftItem(dirt, dirt, dirt, dirt), HAND);
    }

    /**
     * Any invisibility counts, whatever gave it.
     */
    private static boolean invisible(Player player) {
        return player.getPotionEffect(INVISIBILITY) != null;
    }

    @Test
    public void startWithoutRunnerPluginDisablesItself() throws Exception {
        // Defines Inviz itself and finds no RunnerAPI, as without the runner plug-in.
        ClassLoader loader = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // With no parent, only platform classes come from elsewhere. org.bukkit classes
                // come from the test's loader so that the cast to JavaPlugin and the shared stub
                // state still hold.
                return name.startsWith("org.bukkit.") ? Bukkit.class.getClassLoader().loadClass(name) : super.findClass(name);
            }
        };
        JavaPlugin alone = (JavaPlugin) loader.loadClass(Inviz.class.getName()).getConstructor().newInstance();
        alone.setName("Inviz");
        manager.enablePlugin(alone);
        // enablePlugin sets the flag before onEnable, so false means Inviz disabled itself.
        assertFalse(alone.isEnabled());
    }

    @Test
    public void fourDirtCraftMagicDirtAndThreeNothing() {
        var meta = Bukkit.craftItem(dirt, dirt, dirt, dirt).getItemMeta();
        assertEquals("§r§bМагическая земля", meta.getDisplayName());
        assertEquals(Map.of(Enchantment.getByKey(NamespacedKey.minecraft("unbreaking")), 1), meta.getEnchants());
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), meta.getItemFlags());
        // Three dirt match no recipe, so the stub returns null.
        assertNull(Bukkit.craftItem(dirt, dirt, dirt));
    }

    @Test
    public void onlyRunnersRightClickWithMagicDirtInMainHandTurnInvisible() {
        ItemStack item = Bukkit.craftItem(dirt, dirt, dirt, dirt);
        // Each of these clicks misses one condition: a non-runner, a left click, the off hand,
        // plain dirt without meta, and no item.
        click(Bukkit.join("walker"), RIGHT_CLICK_AIR, item, HAND);
        click(runner, LEFT_CLICK_AIR, item, HAND);
        click(runner, RIGHT_CLICK_AIR, item, OFF_HAND);
        click(runner, RIGHT_CLICK_AIR, dirt, HAND);
        click(runner, RIGHT_CLICK_AIR, null, HAND);
        assertFalse(invisible(runner));

        // A qualifying use cancels the event and takes one from the stack, 1 to 0.
        assertTrue(click(runner, RIGHT_CLICK_BLOCK, item, HAND).isCancelled());
        assertEquals(0, item.getAmount());
        // 300 ticks is 15 seconds at 20 ticks a second, with amplifier 0, not ambient and without
        // particles.
        assertEquals(new PotionEffect(INVISIBILITY, 300, 0, false, false), runner.getPotionEffect(INVISIBILITY));
        // An immediate second use is refused: the stack stays at 1 and a cooldown message is sent.
        assertEquals(1, use(runner).getItem().getAmount());
        assertEquals(List.of("§cПодожди 60 сек."), runner.getMessages());
    }

    @Test
    public void damageEndsOnlyTheInvisibilityInvizGave() {
        Player other = Bukkit.join("other");
        RunnerAPI.addRunner(other);
        use(runner);
        use(other);
        Player drinker = Bukkit.join("drinker");
        drinker.addPotionEffect(new PotionEffect(INVISIBILITY, 3600, 0, false, true));

        // The runner hits the other runner, so damager and victim both lose the invisibility Inviz
        // gave, while the drinker's own potion survives the hit.
        manager.callEvent(new EntityDamageByEntityEvent(runner, other));
        manager.callEvent(new EntityDamageByEntityEvent(new Entity(), drinker));
        assertFalse(invisible(runner) || invisible(other));
        assertTrue(invisible(drinker));
    }

    @Test
    public void rejoiningRunnerUsesDirtAtOnce() {
        use(runner);
        // quit fires PlayerQuitEvent before removing the player. The rejoined Player is a new
        // object with the same UUID, and the test expects its cooldown to be gone.
        Bukkit.quit(runner);
        assertTrue(invisible(use(Bukkit.join("runner")).getPlayer()));
    }

    @Test
    public void disablingRemovesInvisibility() {
        use(runner);
        // stop later finds the plugin disabled and does nothing.
        manager.disablePlugin(plugin);
        assertFalse(invisible(runner));
    }
}
