/*
 * fetch is called once: it registers onJoin and reads the latest version off the main thread. The
 * task sets message only when that version differs, and onJoin reads it on the main thread, hence
 * volatile. Players who join before the task ends, or after a failure or a match, are told
 * nothing.
 */
package com.github.elvonia.blocker.util;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version of a resource off the main thread. When it differs from the running
 * one, the console and each joining player with the permission are told. The system property
 * blocker.update-url replaces the address before the resource id.
 */
public class UpdateChecker implements Listener {

    private JavaPlugin plugin;
    private int resourceId;
    private String permission;
    private volatile String message;

    public UpdateChecker(JavaPlugin plugin, int resourceId, String permission) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.permission = permission;
    }

    public void fetch() {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            // The id is appended to the base, so a base ending in v with id 63093 reads a resource
            // ending in v63093.
            String url = System.getProperty("blocker.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try (Scanner scanner = new Scanner(new URL(url).openStream())) {
                // An empty reply makes nextLine throw NoSuchElementException, which is caught
                // below.
                String latest = scanner.nextLine().trim();
                String running = plugin.getDescription().getVersion();
                // This is a plain string comparison, so any difference, even an older remote
                // version, is reported.
                if (latest.equals(running)) return;
                message = "Version " + latest + " is out, this server runs " + running + ".";
                plugin.getLogger().info(message);
            } catch (IOException | NoSuchElementException exc) {
                plugin.getLogger().warning("Could not check for updates: " + exc);
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (message != null && event.getPlayer().hasPermission(permission)) event.getPlayer().sendMessage(message);
    }
}
