/*
 * Passes every PlayerCommandPreprocessEvent to ListenerMethods.commandBlocking. The event comes
 * before dispatch, and a cancelled one is never run.
 */
package com.github.elvonia.blocker.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Hands every command a player types to the shared blocking logic.
 */
public class CommandListener implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        ListenerMethods.commandBlocking(event);
    }
}
