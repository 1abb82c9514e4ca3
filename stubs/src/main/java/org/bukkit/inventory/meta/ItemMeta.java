// Stand-in for the Bukkit API's ItemMeta.
package org.bukkit.inventory.meta;

/**
 * Carries no data, unlike Bukkit's interface.
 */
public class ItemMeta {
}
