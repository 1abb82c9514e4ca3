// Stand-in for the Bukkit API's BukkitScheduler: repeating tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 0), Math.max(period, 1)));
        return tasks.size();
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        new Thread(task, plugin.getDescription().getName() + " async task").start();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: runs the tasks that are due; one that throws is logged. */
    public void tick() {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextRun > currentTick || !tasks.contains(task)) continue;
            task.nextRun += task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                task.plugin.getServer().getLogger().severe("Task of " + task.plugin.getDescription().getName() + " failed: " + e);
            }
        }
        currentTick++;
    }
}
