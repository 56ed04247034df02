/*
 * Replaces vanilla join and quit chat messages with action-bar messages sent to every online
 * player. The text comes from the language file keys "Join-Messages" and "Quit-Messages", with
 * {player}, PlaceholderAPI placeholders and '&' colour codes filled in. On quit it also removes
 * the player's name-tag team through NameTag.close.
 */
package world.belazyfly.MoreEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import world.belazyfly.Bizarre.ServerTab.NameTag;
import world.belazyfly.Utils.ConfigLoader;

public class JoinEvent implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Null suppresses the server's own join line, which the action bar replaces.
        event.setJoinMessage(null);

        JoinQuitMessage(player, "Join-Messages");
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        event.setQuitMessage(null);
        JoinQuitMessage(player, "Quit-Messages");
        // Closing the team here sends remove packets to its viewers and frees the UUID entry so a
        // rejoin builds a new team.
        NameTag.close(event.getPlayer());
    }

    /**
     * Reads the message from the language file, then fills {player}, placeholders and colour
     * codes, skipping each step and sending nothing when the key is absent.
     */
    public void JoinQuitMessage(Player player, String jQMessage) {
        String JoinMessage = ConfigLoader.instance.languageConfig.getString(jQMessage);
        if (JoinMessage != null) {
            JoinMessage = JoinMessage.replace("{player}", player.getName());
        }
        if (JoinMessage != null) {
            JoinMessage = PlaceholderAPI.setPlaceholders(player, JoinMessage);
        }
        if (JoinMessage != null) {
            JoinMessage = ChatColor.translateAlternateColorCodes('&', JoinMessage);
        }
        if (JoinMessage == null) return;

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            sendActionBar(onlinePlayer, JoinMessage);
        }
    }
    public void sendActionBar(Player player, String message) {
        // Colour codes are translated again here, so callers may pass raw '&' text.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.translateAlternateColorCodes('&', message)));
    }
}
