/*
 * Declares the two per-player lookups a scoreboard needs: title and lines.
 */
package world.belazyfly.Bizarre.ScoreBoardApi;

import java.util.List;

import org.bukkit.entity.Player;

public interface BoardAdapter {

    public String getTitle(Player p);

    public List<String> getStrings(Player p);

}
