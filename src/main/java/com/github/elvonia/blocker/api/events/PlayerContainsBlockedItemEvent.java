/*
 * Carries the player, the offending stack and a Material to listeners. The tests' Recorder logs
 * getMaterial().name(), which is BEDROCK after a bedrock stack is given.
 */
package com.github.elvonia.blocker.api.events;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a player holds an item of the blocked-items list.
 */
public class PlayerContainsBlockedItemEvent extends PlayerEvent {

    /**
     * One list is shared by every instance. Bukkit finds it through the static getHandlerList, so
     * getHandlers must return this same object.
     */
    public static final HandlerList HANDLERS = new HandlerList();
    private ItemStack item;
    private Material material;

    public PlayerContainsBlockedItemEvent(Player player, ItemStack item, Material material) {
        super(player);
        this.item = item;
        this.material = material;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public ItemStack getItem() {
        return item;
    }

    public Material getMaterial() {
        return material;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
