// Stand-in for the Bukkit API's PluginManager: enabling, disabling and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    /** Files each @EventHandler method in the HandlerList of its event class. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here; Bukkit also finds private handlers, and rejects
        // disabled plugins and handlers without exactly one Event parameter.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            try {
                HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                list.register(plugin, listener, method);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No handler list for " + method, e);
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).setEnabled(false);
        plugin.getServer().getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }
}
