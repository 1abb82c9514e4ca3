/*
 * Static helpers behind the listeners. One decides whether a typed command is cancelled or
 * answered with a fake plugin list; the other two start repeating per-player tasks that look for
 * blocked items and potions. All three read the live config of the plugin instance fetched once
 * when the class loads, and report hits by firing the API events, which PluginListener answers
 * with messages and item removal. The potion check also disables the whole plugin at the first
 * malformed "blocked-potions" entry.
 */
package com.github.elvonia.blocker.listeners;

import com.github.elvonia.blocker.Blocker;
import com.github.elvonia.blocker.api.events.BlockedCommandRanEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedItemEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedPotionEvent;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

class ListenerMethods {
    private static Blocker plugin = Blocker.getPlugin(Blocker.class);

    static void commandBlocking(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Every '/' is removed, not just the leading one, so "/minecraft:op player1" becomes
        // "minecraft:op player1" and its label "minecraft:op".
        String command = event.getMessage().replace("/", "");

        if (!plugin.getConfig().getBoolean("block-commands")) return;

        // simple command blocking
        List<String> blockedCommands = plugin.getConfig().getStringList("blocked-commands");
        String label = command.split(" ")[0];
        // The label, its first word, without a namespace such as "minecraft:", is matched without
        // regard to case. Every matching entry cancels the command and fires its own event.
        for (String blockedCommand : blockedCommands) {
            // The greedy pattern drops everything up to the last ':', so "minecraft:op" is
            // compared as "op"; a list holding the same name twice fires the event twice.
            if (label.replaceAll(".*:", "").equalsIgnoreCase(blockedCommand)) {
                if (!player.hasPermission("blocker.bypassCommands")) {
                    // Cancelling stops the server from running the command, and the event makes
                    // PluginListener send the blocked-command message. Nothing returns here, so a
                    // later rule may fire a second event for the same command.
                    event.setCancelled(true);
                    plugin.getServer().getPluginManager().callEvent(new BlockedCommandRanEvent(player, command));
                }
            }
        }

        // replace the plugin list with the configured fake one
        if (plugin.getConfig().getBoolean("enable-custom-plugins")) {
            // The command's label is matched without regard to case, as the server matches labels.
            if (label.equalsIgnoreCase("plugins") || label.equalsIgnoreCase("pl")) {
                if (!player.hasPermission("blocker.bypassCommands")) {
                    event.setCancelled(true);
                    List<String> fakePlugins = plugin.getConfig().getStringList("custom-plugins");
                    // With ["A", "B"] the loop builds "&aA&f, &aB&f, " with codes translated, the
                    // prefix makes "Plugins (2): …", and the substring drops the trailing ", ". An
                    // empty list gives "Plugins (0)", the substring then cutting ": ".
                    int numOfFakePlugins = 0; String plugins = "";
                    for (String s : fakePlugins) {
                        plugins = plugin.color(plugins + "&a" + s + "&f, ");
                        numOfFakePlugins++;
                    }
                    plugins = "Plugins (" + numOfFakePlugins + "): " + plugins;
                    plugins = plugins.substring(0, plugins.length() - 2);
                    BlockedCommandRanEvent calledEvent = new BlockedCommandRanEvent(player, command, fakePlugins, plugins);
                    plugin.getServer().getPluginManager().callEvent(calledEvent);
                }
            }
        }

        // block commands with ':'
        if (plugin.getConfig().getBoolean("block-commands-with-char")) {
            // This rule looks at the whole text, arguments included, so a ':' anywhere in the line
            // cancels it.
            if (command.contains(":")) {
                if (!player.hasPermission("blocker.bypassCommands")) {
                    event.setCancelled(true);
                    plugin.getServer().getPluginManager().callEvent(new BlockedCommandRanEvent(player, command));
                }
            }
        }
    }

    static void checkContainsBlockedItem(Player player) {
        if (!plugin.getConfig().getBoolean("block-items")) return;

        List<String> blockedItems = plugin.getConfig().getStringList("blocked-items");
        for (String itemMaterial : blockedItems) {
            // An entry that names no material makes Material.valueOf throw
            // IllegalArgumentException, which leaves this method, so later entries get no task.
            ItemStack item = new ItemStack(Material.valueOf(itemMaterial.toUpperCase()));
            // Each call schedules one task per entry that repeats every "check-refresh-items"
            // ticks, starting at once, and looks for at least one item of that material.
            plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                if (player.getInventory().containsAtLeast(item, 1)) {
                    if (!player.hasPermission("blocker.bypassItems")) {
                        PlayerContainsBlockedItemEvent calledEvent = new PlayerContainsBlockedItemEvent(player, item, Material.valueOf(itemMaterial.toUpperCase()));
                        plugin.getServer().getPluginManager().callEvent(calledEvent);
                    }
                }
            }, 0, plugin.getConfig().getInt("check-refresh-items"));
        }
    }

    static void checkContainsPotions(Player player) {
        if (!plugin.getConfig().getBoolean("block-potions")) return;

        List<String> blockedPotions = plugin.getConfig().getStringList("blocked-potions");
        for (String entry : blockedPotions) {
            // Entries have the form modifier_type:level; for "splash_poison:2" the key is
            // "splash_poison" and the level 2. An entry with no ':' is rejected in the else branch
            // below.
            if (entry.contains(":")) {
                String[] keyValue = entry.split(":");
                String key = keyValue[0];
                String stringValue = keyValue[1];
                int value = 0;
                try {
                    // A level that isn't an integer, as in "splash_poison:x", logs the entry,
                    // disables the plugin and returns, skipping the remaining entries.
                    value = Integer.parseInt(stringValue);
                } catch (NumberFormatException exc) {
                    plugin.getLogger().severe("Value at: " + entry + " in list \"blocked-potions\" in file \"config.yml\" isn't an integer");
                    plugin.getLogger().severe("To prevent more errors plugin's getting disabled due to fix of this issue.");
                    plugin.getServer().getPluginManager().disablePlugin(plugin);
                    return;
                }

                String type = ""; String itemMaterial = ""; String modifierLabel = "";
                if (key.contains("_")) {
                    // The limit of 2 splits only at the first '_', so "normal_instant_heal" gives
                    // modifier "NORMAL" and type "INSTANT_HEAL". A first word other than SPLASH,
                    // NORMAL or LINGERING falls to a plain potion with an empty modifier label.
                    String[] modifierPotion = key.split("_", 2);
                    String modifier = modifierPotion[0].toUpperCase();
                    switch (modifier) {
                        case "SPLASH":
                            itemMaterial = "SPLASH_POTION";
                            modifierLabel = "SPLASH";
                            break;
                        case "NORMAL":
                            itemMaterial = "POTION";
                            break;
                        case "LINGERING":
                            itemMaterial = "LINGERING_POTION";
                            modifierLabel = "LINGERING";
                            break;
                        default:
                            itemMaterial = "POTION";
                    }
                    type = modifierPotion[1].toUpperCase();
                } else {
                    plugin.getLogger().severe("Modifier of the potion not specified at \"" + entry + "\" in list \"blocked-potions\" in file \"config.yml\"");
                    plugin.getLogger().severe("To prevent more errors plugin's getting disabled due to fix this issue.");
                    plugin.getServer().getPluginManager().disablePlugin(plugin);
                    return;
                }

                PotionData potionData;
                String valueLabel = "";
                // Level 0 and any unlisted number give the base potion, 1 and 4 give extended, and
                // 2 and 3 give upgraded.
                switch(value) {
                    case 0:
                        potionData = new PotionData(PotionType.valueOf(type), false, false);
                        break;

                    case 1:
                        potionData = new PotionData(PotionType.valueOf(type), true, false);
                        valueLabel = "extended";
                        break;

                    case 2:
                        potionData = new PotionData(PotionType.valueOf(type), false, true);
                        valueLabel = "II";
                        break;

                    case 3:
                        potionData = new PotionData(PotionType.valueOf(type), false, true);
                        valueLabel = "II";
                        break;

                    case 4:
                        potionData = new PotionData(PotionType.valueOf(type), true, false);
                        valueLabel = "extended";
                        break;

                    default:
                        potionData = new PotionData(PotionType.valueOf(type), false, false);
                        break;
                }
                // A one-item stack of the chosen material with the base potion data set; for
                // "splash_poison:2" this is a splash potion of poison with upgraded set.
                ItemStack item = new ItemStack(Material.valueOf(itemMaterial));
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                meta.setBasePotionData(potionData);
                item.setItemMeta(meta);

                PlayerContainsBlockedPotionEvent calledEvent = new PlayerContainsBlockedPotionEvent(player, potionData, meta, item, modifierLabel, valueLabel);

                plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                    // The effect is stripped on every run, before and regardless of the bypass
                    // permission, whether or not the player holds the potion.
                    if (player.hasPotionEffect(meta.getBasePotionData().getType().getEffectType())) player.removePotionEffect(meta.getBasePotionData().getType().getEffectType());

                    // contains(ItemStack) matches type and amount exactly, so only single potions
                    // equal to this one trigger the event, unlike the containsAtLeast check for
                    // items.
                    if (player.getInventory().contains(item)) {
                        if (!player.hasPermission("blocker.bypassPotions")) {
                            plugin.getServer().getPluginManager().callEvent(calledEvent);
                        }
                    }
                }, 0, plugin.getConfig().getInt("check-refresh-potions"));
            } else {
                plugin.getLogger().severe("Task of the potion not specified at \"" + entry + "\" in list \"blocked-potions\" in file \"config.yml\"");
                plugin.getLogger().severe("To prevent more errors plugin's getting disabled due to fix this issue.");
                plugin.getServer().getPluginManager().disablePlugin(plugin);
                return;
            }
        }
    }
}
