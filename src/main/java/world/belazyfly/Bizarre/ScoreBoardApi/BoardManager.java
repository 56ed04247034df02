/*
 * Constructing the manager registers it for join events and schedules a synchronous task that,
 * after 20 ticks and then every 20, runs update for each online player. onJoin builds a new
 * scoreboard with a dummy objective in the sidebar slot, gives it to the player and fills it at
 * once. update looks that objective up by its fixed name on the player's current board, so it
 * relies on onJoin having set that board.
 */
package world.belazyfly.Bizarre.ScoreBoardApi;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Gives each player a sidebar of its own with the adapter's title and lines, top line first, kept
 * current every 20 ticks.
 */
public class BoardManager implements Listener {
    private static final String OBJECTIVE = "FreeForAll";
    private final BoardAdapter adapter;

    public BoardManager(JavaPlugin plugin, BoardAdapter adapter) {
        this.adapter = adapter;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> Bukkit.getOnlinePlayers().forEach(this::update), 20L, 20L);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        board.registerNewObjective(OBJECTIVE, "dummy", "").setDisplaySlot(DisplaySlot.SIDEBAR);
        event.getPlayer().setScoreboard(board);
        update(event.getPlayer());
    }

    private void update(Player player) {
        Scoreboard board = player.getScoreboard();
        Objective objective = board.getObjective(OBJECTIVE);
        objective.setDisplayName(adapter.getTitle(player));
        List<String> lines = adapter.getStrings(player);
        // A line that changed leaves the board; the top line gets the highest score.
        for (String entry : board.getEntries()) {
            if (!lines.contains(entry)) {
                board.resetScores(entry);
            }
        }
        // For three lines the scores are 3, 2 and 1, so the first line shows on top; a repeated
        // line is one entry and keeps its last position's score.
        for (int i = 0; i < lines.size(); i++) {
            objective.getScore(lines.get(i)).setScore(lines.size() - i);
        }
    }
}
