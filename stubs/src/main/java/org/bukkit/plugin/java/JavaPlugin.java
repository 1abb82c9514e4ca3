// Stand-in for the Bukkit API's JavaPlugin: a loaded plug-in with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private Logger logger;
    private boolean enabled;

    /** Called by the stand-in server once it has created the plugin. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        plugins.put(getClass(), this);
        // Prints straight to standard output instead of going through the server's logger as
        // Bukkit's PluginLogger does.
        logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml");
             InputStream saved = configFile.exists() ? new FileInputStream(configFile) : InputStream.nullInputStream()) {
            config = new FileConfiguration(new Yaml().load(saved), new Yaml().load(defaults));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            // A jar without config.yml fails here with a NullPointerException; Bukkit throws
            // IllegalArgumentException naming the missing resource.
            Files.copy(defaults, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Gives null for a class that no init call registered, where Bukkit throws.
        return clazz.cast(plugins.get(clazz));
    }
}
