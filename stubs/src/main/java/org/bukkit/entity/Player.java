// Stand-in for the Bukkit API's Player: a name, granted permissions, an inventory and effects.
package org.bukkit.entity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    /** Granted by the stand-in's console (perm), and its effects (effect). */
    public final Set<String> permissions = new HashSet<>();
    public final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
    private final PlayerInventory inventory = new PlayerInventory();
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Only names granted through perm count here; Bukkit also honours op status and plugin.yml
        // permission defaults.
        return permissions.contains(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.contains(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
