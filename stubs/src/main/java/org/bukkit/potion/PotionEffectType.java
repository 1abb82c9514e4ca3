// Stand-in for the Bukkit API's PotionEffectType: a few effects.
package org.bukkit.potion;

public enum PotionEffectType {
    HEAL, INVISIBILITY, POISON, SPEED
}
