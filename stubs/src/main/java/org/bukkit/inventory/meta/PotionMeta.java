// Stand-in for the Bukkit API's PotionMeta.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public class PotionMeta extends ItemMeta {
    private PotionData data;

    public PotionData getBasePotionData() {
        return data;
    }

    /**
     * Accepts null, which Bukkit rejects.
     */
    public void setBasePotionData(PotionData data) {
        this.data = data;
    }
}
