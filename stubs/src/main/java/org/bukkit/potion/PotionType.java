// Stand-in for the Bukkit API's PotionType: a few types, each with its effect.
package org.bukkit.potion;

public enum PotionType {
    INSTANT_HEAL(PotionEffectType.HEAL, false, true),
    INVISIBILITY(PotionEffectType.INVISIBILITY, true, false),
    POISON(PotionEffectType.POISON, true, true),
    SPEED(PotionEffectType.SPEED, true, true);

    private final PotionEffectType effect;
    /**
     * Package-private with no getters, while Bukkit exposes isExtendable and isUpgradeable.
     */
    final boolean extendable;
    final boolean upgradeable;

    PotionType(PotionEffectType effect, boolean extendable, boolean upgradeable) {
        this.effect = effect;
        this.extendable = extendable;
        this.upgradeable = upgradeable;
    }

    public PotionEffectType getEffectType() {
        return effect;
    }
}
