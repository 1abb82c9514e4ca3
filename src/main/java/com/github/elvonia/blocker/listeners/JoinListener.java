/*
 * On each join, starts the item and potion checks for the joining player; each check schedules its
 * own repeating tasks.
 */
package com.github.elvonia.blocker.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        ListenerMethods.checkContainsBlockedItem(event.getPlayer());
        ListenerMethods.checkContainsPotions(event.getPlayer());
    }
}
