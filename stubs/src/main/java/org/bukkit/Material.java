// Stand-in for the Bukkit API's Material: a few items and the three potions.
package org.bukkit;

public enum Material {
    BARRIER, BEDROCK, DIAMOND_SWORD, TNT, POTION, SPLASH_POTION, LINGERING_POTION
}
