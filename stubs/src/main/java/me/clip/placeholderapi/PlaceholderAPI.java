package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Stand-in for the placeholder plug-in: only %player_name% has an expansion here, every other
 * placeholder stays as written, as on a server without that expansion.
 */
public class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
