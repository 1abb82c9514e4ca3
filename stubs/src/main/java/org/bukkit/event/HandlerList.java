// Stand-in for the Bukkit API's HandlerList: the handlers of one event class.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    public HandlerList() {
        allLists.add(this);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) list.handlers.removeIf(handler -> handler.plugin == plugin);
    }

    public void register(Plugin plugin, Listener listener, Method method) {
        handlers.add(new Handler(plugin, listener, method));
    }

    /** Runs every handler; one that throws is logged and the others still run. */
    public void call(Event event) {
        // Handlers run in registration order here; Bukkit sorts them by EventPriority, with
        // MONITOR last.
        for (Handler handler : new ArrayList<>(handlers)) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                handler.plugin.getLogger().severe("Could not pass event " + event.getClass().getSimpleName() + ": " + e.getCause());
            }
        }
    }
}
