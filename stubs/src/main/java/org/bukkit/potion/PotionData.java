// Stand-in for the Bukkit API's PotionData: rejects what its type can't be, and both at once.
package org.bukkit.potion;

public record PotionData(PotionType type, boolean extended, boolean upgraded) {
    public PotionData {
        // A null type with both flags off passes; Bukkit rejects it.
        if (extended && upgraded || extended && !type.extendable || upgraded && !type.upgradeable) {
            throw new IllegalArgumentException("Potion " + type + " cannot be extended=" + extended + ", upgraded=" + upgraded);
        }
    }

    public PotionType getType() {
        return type;
    }
}
