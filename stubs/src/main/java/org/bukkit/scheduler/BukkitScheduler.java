// Stand-in for the Bukkit API's BukkitScheduler: repeating tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private record Task(Plugin plugin, Runnable runnable, long firstTick, long period) {
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 0), Math.max(period, 1)));
        // Ids repeat after cancelTasks shrinks the list, unlike Bukkit's unique task ids.
        return tasks.size();
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Unlike Bukkit, a disabled plugin is not rejected here.
        new Thread(task).start();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: runs the tasks that are due; one that throws is logged. */
    public void tick() {
        for (Task task : new ArrayList<>(tasks)) {
            long ticks = currentTick - task.firstTick;
            if (ticks < 0 || ticks % task.period != 0 || !tasks.contains(task)) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                task.plugin.getLogger().severe("Task failed: " + e);
            }
        }
        currentTick++;
    }
}
