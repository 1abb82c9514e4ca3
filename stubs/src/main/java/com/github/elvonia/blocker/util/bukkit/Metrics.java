// Stand-in for bStats' Metrics (1.x client API), which no registry serves and whose service is out
// of reach: it keeps the charts it is given and sends nothing.
package com.github.elvonia.blocker.util.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final List<SimplePie> charts = new ArrayList<>();

    /**
     * Ignores the plugin, unlike bStats' Metrics, which schedules its submissions through it.
     */
    public Metrics(JavaPlugin plugin) {
    }

    public void addCustomChart(SimplePie chart) {
        charts.add(chart);
    }

    public record SimplePie(String chartId, Callable<String> callable) {
    }
}
