package com.github.elvonia.blocker.util;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version of a resource off the main thread and, when it differs from the
 * running one, tells the console and every joining player with the permission. The system
 * property blocker.update-url replaces the address before the resource id.
 */
public class UpdateChecker implements Listener {

    private JavaPlugin plugin;
    private int resourceId;
    private String permission;
    private volatile String latestVersion;

    public UpdateChecker(JavaPlugin plugin, int resourceId, String permission) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.permission = permission;
    }

    public void fetch() {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            String url = System.getProperty("blocker.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try (Scanner scanner = new Scanner(new URL(url).openStream())) {
                String version = scanner.nextLine().trim();
                if (!version.equals(plugin.getDescription().getVersion())) {
                    latestVersion = version;
                    plugin.getLogger().info(message());
                }
            } catch (IOException | NoSuchElementException exc) {
                plugin.getLogger().warning("Could not check for updates: " + exc);
            }
        });
    }

    private String message() {
        return "Version " + latestVersion + " is out, this server runs " + plugin.getDescription().getVersion() + ".";
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (latestVersion != null && player.hasPermission(permission)) player.sendMessage(message());
    }
}
