// Stand-in for the Bukkit API's ItemStack: equal stacks have the same material and potion data.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type.name().endsWith("POTION") ? new PotionMeta() : new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        // The meta itself, not Bukkit's copy.
        return meta;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
        return true;
    }

    private Object potionData() {
        return meta instanceof PotionMeta potion ? potion.getBasePotionData() : null;
    }

    @Override
    public boolean equals(Object other) {
        // Amount and other meta go uncompared, unlike Bukkit.
        return other instanceof ItemStack stack && type == stack.type && Objects.equals(potionData(), stack.potionData());
    }

    @Override
    public String toString() {
        return potionData() == null ? type.name() : type + " " + potionData();
    }
}
