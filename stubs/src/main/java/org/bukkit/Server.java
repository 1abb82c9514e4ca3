// Stand-in for the Bukkit server (Bukkit's Server and the host program in one): it loads the
// plug-in jars of plugins/, runs 20 ticks a second and takes console lines (see README.md).
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File pluginsFolder;
    private final String version;
    private final ConsoleCommandSender console;
    private boolean running = true;

    public Server(File folder, String version) {
        this.pluginsFolder = new File(folder, "plugins");
        this.version = version;
        console = new ConsoleCommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), args.length > 0 ? args[0] : "git-StandIn (MC: 1.16.5)");
        File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.loadPlugin(jar);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) lines.add(in.nextLine());
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            // Sleeps a fixed 50 ms before each batch, so slow lines or tasks lower the tick rate.
            // Bukkit's server loop times its ticks to keep 20 a second.
            Thread.sleep(50);
            for (String line; server.running && (line = lines.poll()) != null; ) {
                try {
                    if (!line.isBlank()) server.run(line);
                } catch (RuntimeException e) {
                    System.out.println("Could not run '" + line + "': " + e);
                }
            }
            server.tick();
        }
    }

    /** Loads a plug-in jar (or classes folder), registers its plugin.yml commands and enables it. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        // Only each command's usage is read here, and a missing one becomes the text null. Bukkit
        // also registers aliases and defaults the usage to /name.
        description.getCommands().forEach((name, command) ->
                commandMap.register(description.getName(), new PluginCommand(name, String.valueOf(command.get("usage")))));
        plugins.add(plugin);
        // Enables at once, unlike Bukkit's PluginManager.loadPlugin, which only loads; the server
        // enables plug-ins later.
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] args = line.split(" ");
        Player player = args.length > 1 ? players.get(args[1]) : null;
        switch (args[0]) {
            case "join" -> pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(args[1], Player::new)));
            case "perm" -> player.permissions.add(args[2]);
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(args[2]));
                if (args.length > 3) {
                    PotionMeta meta = (PotionMeta) item.getItemMeta();
                    meta.setBasePotionData(new PotionData(PotionType.valueOf(args[3]), line.endsWith(" extended"), line.endsWith(" upgraded")));
                    item.setItemMeta(meta);
                }
                player.getInventory().addItem(item);
            }
            case "effect" -> player.effects.add(PotionEffectType.valueOf(args[2]));
            case "inv" -> System.out.println(args[1] + ": " + Arrays.toString(player.getInventory().getContents()) + " " + player.effects);
            case "chat" -> {
                String text = line.split(" ", 3)[2];
                if (!text.startsWith("/")) {
                    System.out.println("<" + args[1] + "> " + text);
                    return;
                }
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
                pluginManager.callEvent(event);
                // An unknown label gets a plain Unknown command here, where Spigot sends its
                // configurable unknown-command message.
                if (!event.isCancelled() && !commandMap.dispatch(player, text.substring(1))) player.sendMessage("Unknown command");
            }
            case "stop" -> {
                plugins.forEach(pluginManager::disablePlugin);
                running = false;
            }
            default -> {
                if (!commandMap.dispatch(console, line)) System.out.println("Unknown command");
            }
        }
    }

    /** One server tick. */
    public void tick() {
        scheduler.tick();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public String getVersion() {
        return version;
    }

    public PluginCommand getPluginCommand(String name) {
        return commandMap.getCommand(name) instanceof PluginCommand command ? command : null;
    }
}
