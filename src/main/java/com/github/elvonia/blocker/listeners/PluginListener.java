/*
 * Answers the plugin's own events. A blocked command gets the configured message or the fake
 * plugin list, and a blocked item or potion is taken from the inventory before the player is told
 * its readable name.
 */
package com.github.elvonia.blocker.listeners;

import com.github.elvonia.blocker.Blocker;
import com.github.elvonia.blocker.api.events.BlockedCommandRanEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedItemEvent;
import com.github.elvonia.blocker.api.events.PlayerContainsBlockedPotionEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionType;

public class PluginListener implements Listener {

    private Blocker plugin;

    public PluginListener(Blocker main) {
        plugin = main;
    }

    @EventHandler
    public void command(BlockedCommandRanEvent event) {
        CommandSender sender = event.getWhoRanCommand();
        if (event.isCustomPlugins()) {
            sender.sendMessage(event.getPluginsOrderedMessage());
            // A plugin-list request gets only the prepared list, not the blocked-command message.
            return;
        }

        sender.sendMessage(plugin.color(plugin.getConfig().getString("messages.player-ran-blocked-command")));
    }

    @EventHandler
    public void item(PlayerContainsBlockedItemEvent event) {
        Player player = event.getPlayer();
        player.getInventory().removeItem(event.getItem());

        // DIAMOND_SWORD becomes "diamond sword" for the %item% placeholder.
        String materialPlaceholder = event.getMaterial().toString().toLowerCase().replace("_", " ");
        player.sendMessage(plugin.color(plugin.getConfig().getString("messages.blocked-item-removed").replaceAll("%item%", materialPlaceholder)));
    }

    @EventHandler
    public void potion(PlayerContainsBlockedPotionEvent event) {
        Player player = event.getPlayer();
        PotionType type = event.getPotionData().getType();
        // The stack built in ListenerMethods has an amount of one, so each call removes at most
        // one matching potion; later runs of the repeating check remove the rest.
        player.getInventory().removeItem(event.getItem());

        StringBuilder potionPlaceholderBuilder = new StringBuilder();
        // For modifier "SPLASH", type POISON and value "II" this builds "splash poison II"; a
        // plain potion with no level gives just "poison".
        if (!event.getModifier().isEmpty()) {
            potionPlaceholderBuilder.append(event.getModifier().toLowerCase()).append(" ");
        }
        String typeLower = type.toString().replace("_", " ").toLowerCase();
        if (!event.getValue().isEmpty()) {
            potionPlaceholderBuilder.append(typeLower).append(" ").append(event.getValue());
        } else {
            potionPlaceholderBuilder.append(typeLower);
        }

        String potionPlaceholder = potionPlaceholderBuilder.toString();

        player.sendMessage(plugin.color(plugin.getConfig().getString("messages.blocked-potion-removed").replaceAll("%potion%", potionPlaceholder)));
    }
}
