// Starts Inviz from its jar as a server does, crafts its dirt, then stops it.
import java.io.*;
import org.bukkit.*;
import org.bukkit.inventory.*;

public class Example {

    public static void main(String[] args) throws Exception {
        var manager = Bukkit.getPluginManager();
        var plugin = manager.loadPlugin(new File(args[0]));
        manager.enablePlugin(plugin);
        var dirt = new ItemStack(Material.DIRT);
        var item = Bukkit.craftItem(dirt, dirt, dirt, dirt);
        System.out.println("Enabled " + plugin.isEnabled() + ", crafted " + item.getItemMeta().getDisplayName());
        manager.disablePlugin(plugin);
        System.out.println("Enabled after stop " + plugin.isEnabled());
    }
}
