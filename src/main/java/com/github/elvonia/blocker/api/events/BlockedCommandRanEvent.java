/*
 * Custom Bukkit event fired when a player's command is cancelled. It carries the sender and the
 * command text and, for a plugin-list request, the fake plugin names and the prepared reply. The
 * two public constructors fix isCustomPlugins, which the getters use to decide whether the list
 * fields are exposed.
 */
package com.github.elvonia.blocker.api.events;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockedCommandRanEvent extends Event {

    /**
     * Bukkit looks the handler list up through the static getHandlerList, and getHandlers must
     * return that same instance.
     */
    public static final HandlerList HANDLERS = new HandlerList();
    private CommandSender sender;
    private String command;

    private boolean isCustomPlugins;
    private List<String> customPlugins;
    private String pluginsOrderedMessage;

    private BlockedCommandRanEvent(CommandSender sender, String command, boolean isCustomPlugins, List<String> customPlugins, String pluginsOrderedMessage) {
        this.sender = sender;
        this.command = command;

        this.isCustomPlugins = isCustomPlugins;
        this.customPlugins = customPlugins;
        this.pluginsOrderedMessage = pluginsOrderedMessage;
    }

    public BlockedCommandRanEvent(CommandSender sender, String command) {
        this(sender, command, false, Collections.emptyList(), "");
    }

    public BlockedCommandRanEvent(CommandSender sender, String command, List<String> customPlugins, String pluginsOrderedMessage) {
        this(sender, command, true, customPlugins, pluginsOrderedMessage);
    }

    private BlockedCommandRanEvent() throws IllegalAccessException {
        throw new IllegalAccessException("BlockedCommandRanEvent cannot be instanced without any arguments.");
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public CommandSender getWhoRanCommand() {
        return sender;
    }

    public String getCommand() {
        return command;
    }

    public boolean isCustomPlugins() {
        return isCustomPlugins;
    }

    public List<String> getCustomPlugins() {
        // When the event is not a plugin-list request this gives an empty list, and
        // getPluginsOrderedMessage an empty string, whatever was stored.
        return (isCustomPlugins) ? customPlugins : Collections.emptyList();
    }

    public String getPluginsOrderedMessage() {
        return (isCustomPlugins) ? pluginsOrderedMessage : "";
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
