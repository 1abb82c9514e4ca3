// Stand-in for the Bukkit API's ChatColor: only the colour-code translation is kept.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case, unlike Bukkit, which lowercases it.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
