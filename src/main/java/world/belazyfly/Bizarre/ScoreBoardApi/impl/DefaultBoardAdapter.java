/*
 * Chooses each player's scoreboard title and lines by operator status: operators get the
 * "Scoreboard.Admin" configuration and everyone else gets "Scoreboard.Default". The title comes
 * straight from the plugin configuration, while the lines come from lists held on FreeForAll. Both
 * pass through PlaceholderAPI for the given player before they are returned.
 */
package world.belazyfly.Bizarre.ScoreBoardApi.impl;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import world.belazyfly.Bizarre.ScoreBoardApi.BoardAdapter;
import world.belazyfly.FreeForAll;
import world.belazyfly.Utils.ConfigLoader;

public class DefaultBoardAdapter implements BoardAdapter {
    @Override
    public String getTitle(Player player) {
        if (player.isOp()) {
            // The '&' to '§' swap runs before placeholders are filled, so '&' codes produced by
            // placeholder values stay untranslated in titles.
            return PlaceholderAPI.setPlaceholders(player, ConfigLoader.instance.pluginConfig.getString("Scoreboard.Admin.Title").replace("&", "§"));
        }
        return PlaceholderAPI.setPlaceholders(player, ConfigLoader.instance.pluginConfig.getString("Scoreboard.Default.Title").replace("&", "§"));
    }

    @Override
    public List<String> getStrings(Player player) {
        if (player.isOp()) {
            // Operator status is read on every call, so a change of op takes effect on the next
            // refresh.
            return listPapi(FreeForAll.adminScoreBord,player);
        }
        return listPapi(FreeForAll.defaultScoreBord,player);
    }

    /**
     * Resolves placeholders and & colour codes into a copy of the passed list, which stays as
     * configured.
     */
    public static List<String> listPapi(List<String> list,Player player) {
        list = new ArrayList<>(list);
        for (int i = 0; i < list.size(); i++) {
            String line = list.get(i);
            line = PlaceholderAPI.setPlaceholders(player, line);
            line = ChatColor.translateAlternateColorCodes('&', line);
            list.set(i, line);
        }
        return list;
    }
}
