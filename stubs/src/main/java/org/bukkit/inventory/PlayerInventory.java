// Stand-in for the Bukkit API's PlayerInventory: a list of stacks.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();

    public void addItem(ItemStack... items) {
        Collections.addAll(contents, items);
    }

    public boolean contains(ItemStack item) {
        return contents.contains(item);
    }

    /** Removes one equal stack for each given; those not found are handed back. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (!contents.remove(items[i])) leftover.put(i, items[i]);
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
