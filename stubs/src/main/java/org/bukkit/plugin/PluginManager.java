// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import lombok.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.*;

public class PluginManager {

    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        // Properties reads the flat "key: value" lines of plugin.yml.
        Properties description = new Properties();
        description.load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getProperty("main"))
                .getConstructor().newInstance();
        plugin.setName(description.getProperty("name"));
        return plugin;
    }

    /**
     * onEnable runs here even on an already enabled plugin, whereas Bukkit skips it.
     */
    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.setEnabled(false);
            plugin.onDisable();
            listeners.values().removeIf(plugin::equals);
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /**
     * Any object is taken here and handlers run in listener order without priorities, unlike
     * Bukkit, which dispatches only Event subclasses by priority.
     */
    @SneakyThrows
    public void callEvent(Object event) {
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
