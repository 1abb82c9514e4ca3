/*
 * Player event fired for a held potion that matches a "blocked-potions" entry. It carries the
 * potion data, its meta, the one-item stack used for matching, and two labels that PluginListener
 * turns into the potion's display name.
 */
package com.github.elvonia.blocker.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;

public class PlayerContainsBlockedPotionEvent extends PlayerEvent {

    public static final HandlerList HANDLERS = new HandlerList();
    private PotionData data;
    private PotionMeta meta;
    private ItemStack item;
    /**
     * Modifier is "SPLASH", "LINGERING" or empty, and value is "extended", "II" or empty, as
     * ListenerMethods builds them.
     */
    private String modifier;
    private String value;

    public PlayerContainsBlockedPotionEvent(Player player, PotionData data, PotionMeta meta, ItemStack item, String modifier, String value) {
        super(player);
        this.data = data;
        this.meta = meta;
        this.item = item;
        this.modifier = modifier;
        this.value = value;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public PotionData getPotionData() {
        return data;
    }

    public PotionMeta getPotionMeta() {
        return meta;
    }

    public ItemStack getItem() {
        return item;
    }

    public String getModifier() {
        return modifier;
    }

    public String getValue() {
        return value;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
