package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's ChatColor: the colour the plug-in names and the alternate-code translation.
 */
public enum ChatColor {
    RESET;

    /** Turns altColorChar before a colour or format code letter into §, the letter in lower case. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll(code -> "§" + code.group(1).toLowerCase());
    }
}
