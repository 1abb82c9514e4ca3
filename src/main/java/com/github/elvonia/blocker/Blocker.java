/*
 * Boots the plugin. On enable it may refuse to run on an unsupported server, or when the '/me' and
 * '/?' replacements can't be installed. Otherwise it saves the default config, registers the three
 * listeners and the reload command, prints a startup banner and, when configured, starts an update
 * check. Both refusal paths disable the plugin and then return, so nothing after them is
 * registered. The helper methods share only the plugin's config and server handle; color is public
 * so listeners can translate '&' codes in configured messages.
 */
package com.github.elvonia.blocker;

import com.github.elvonia.blocker.commands.ReloadCommand;
import com.github.elvonia.blocker.commands.manipulate.MeCommand;
import com.github.elvonia.blocker.commands.manipulate.QuestionCommand;
import com.github.elvonia.blocker.listeners.CommandListener;
import com.github.elvonia.blocker.listeners.JoinListener;
import com.github.elvonia.blocker.listeners.PluginListener;
import com.github.elvonia.blocker.util.UpdateChecker;
import com.github.elvonia.blocker.util.bukkit.Metrics;

import java.lang.reflect.Field;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public final class Blocker extends JavaPlugin {

    @Override
    public void onEnable() {
        setupMetrics();

        this.versionCheck();
        // disablePlugin does not end onEnable by itself, so the enabled state is checked after
        // each step that may call it.
        if (!getServer().getPluginManager().isPluginEnabled(this)) return;

        this.manipulates();
        if (!getServer().getPluginManager().isPluginEnabled(this)) return;

        saveDefaultConfig();

        getServer().getPluginManager().registerEvents(new CommandListener(), this);
        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        // PluginListener gets the plugin instance because it reads messages from the config and
        // colours them; the other two listeners take no arguments.
        getServer().getPluginManager().registerEvents(new PluginListener(this), this);

        new ReloadCommand(this);
        getServer().getConsoleSender().sendMessage(color(
                "\n&c  ____  \n" +
                        "&c |  _ \\ \n" +
                        "&c | |_) |   &3Developer: &9ExampleDev\n" +
                        "&c |  _ <    &aStable version: &6" + this.getDescription().getVersion() + "\n" +
                        "&c | |_) |   &3Plugin running on " + this.getEnvironment() + " version &9" + this.getServer().getVersion() + "\n" +
                        "&c |____/ \n"
        ));

        if (getConfig().getBoolean("update-check")) {
            new UpdateChecker(this,63093, "blocker.updatenotify").fetch();
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("Plugin disabled");
    }

    /**
     * Turns '&' colour codes into the server's section-sign codes, so "&aHi" becomes green "Hi";
     * text without '&' codes passes through unchanged.
     */
    public String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    private void versionCheck() {
        String version = getServer().getVersion();

        // The Minecraft version follows "MC: " in the server's version text, so 1.8.8 counts and
        // 1.21.8 doesn't.
        if (version.contains("MC: 1.8") && getConfig().getBoolean("block-potions")) {
            getLogger().severe("You are running 1.8 and running unsupported function on this version");
            getLogger().severe("If you wish to use this plugin on 1.8, disable \"block-potions\" in file \"config.yml\"");
            getLogger().severe("To prevent errors the plugin's getting disabled!");
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    private void setupMetrics() {
        Metrics metrics = new Metrics(this);

        // Each chart's supplier reads the config when it is called, not now, so it reports the
        // value current at that time as "Yes" or "No".
        metrics.addCustomChart(new Metrics.SimplePie("using_custom_plugins", () -> checkBoolean(getConfig().getBoolean("enable-custom-plugins"))));
        metrics.addCustomChart(new Metrics.SimplePie("blocking_commands", () -> checkBoolean(getConfig().getBoolean("block-commands"))));
        metrics.addCustomChart(new Metrics.SimplePie("blocking_items", () -> checkBoolean(getConfig().getBoolean("block-items"))));
        metrics.addCustomChart(new Metrics.SimplePie("blocking_potions", () -> checkBoolean(getConfig().getBoolean("block-potions"))));
    }

    private String checkBoolean(boolean bool) {
        if (bool) return "Yes";
        else return "No";
    }

    private String getEnvironment() {
        // Paper is probed first because a Paper server also carries the Spigot class; a server
        // with neither class is reported as CraftBukkit.
        try {
            Class.forName("com.destroystokyo.paper.PaperConfig");
            return "Paper";
        } catch (ClassNotFoundException exc) {
            try {
                Class.forName("org.spigotmc.SpigotConfig");
                return "Spigot";
            } catch (ClassNotFoundException exc2) {
                return "CraftBukkit";
            }
        }
    }

    private void manipulates() {
        CommandMap commandMap = null;

        // the server's command map is not exposed by the API, so it is read via reflection
        try {
            Field field = getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            commandMap = (CommandMap) field.get(getServer());
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // On failure commandMap stays null; that only matters, and only disables the plugin,
            // when "manipulate-me-and-?" is on.
            e.printStackTrace();
        }

        if (getConfig().getBoolean("manipulate-me-and-?")) {
            if (commandMap == null) {
                getLogger().severe("Could not manipulate '/me' and '/?' because of internal error. Plugin disabled.");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }

            // The first argument is the fallback prefix the command map uses to build the
            // namespaced label.
            commandMap.register("me", new MeCommand(this));
            commandMap.register("?", new QuestionCommand(this));
        }
    }
}
