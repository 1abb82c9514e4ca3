// Stand-in for the Bukkit API's PlayerInventory: a list of stacks of one item each.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();

    public void addItem(ItemStack... items) {
        // No size limit or leftover map, unlike Bukkit's addItem.
        Collections.addAll(contents, items);
    }

    public boolean contains(ItemStack item) {
        return contents.contains(item);
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        return contents.stream().filter(item::equals).count() >= amount;
    }

    /** Removes one equal stack for each given. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) contents.remove(item);
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
