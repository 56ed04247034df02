/*
 * Shows every tracked player's ping as a number beside their name in the tab list, using raw
 * ProtocolLib packets. On join, each player is sent a client-side objective and told to display
 * it; then they join the tracked list. A repeating asynchronous task started by init sends every
 * tracked viewer a score packet for every tracked player. Quitting removes the player from the
 * list, which stops both their updates and their entry.
 */
package world.belazyfly.Bizarre.ServerTab;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import world.belazyfly.FreeForAll;

public class YellowNumber implements Listener {

    private static final String YELLOW_NUMBER_OBJECTIVE = "YELLOW_NUMBER";
    private static final CopyOnWriteArrayList<Player> players = new CopyOnWriteArrayList<>();

    /**
     * The private constructor means instances come only from init, which also starts the update
     * timer.
     */
    private YellowNumber() {

    }

    public static YellowNumber init() {
        // Runs every 20 ticks (one second) off the main thread; with 3 tracked players that is 3 ×
        // 3 = 9 score packets a second.
        Bukkit.getScheduler().runTaskTimerAsynchronously(FreeForAll.instance, () -> players.forEach(target -> players.forEach(player -> {
            PacketContainer update = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SCOREBOARD_SCORE);
            update.getStrings().write(0, player.getName());
            update.getStrings().write(1, YELLOW_NUMBER_OBJECTIVE);
            // Ping is re-read at each pass, so the shown number trails the live value by up to a
            // second.
            update.getIntegers().write(0, player.getPing());
            ProtocolLibrary.getProtocolManager().sendServerPacket(target, update);
        })), 0, 20);
        return new YellowNumber();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        PacketContainer create = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
        // Mode 0 creates the objective; the display name is left empty.
        create.getIntegers().write(0, 0);
        create.getStrings().write(0, YELLOW_NUMBER_OBJECTIVE);
        create.getChatComponents().write(0, WrappedChatComponent.fromText(""));
        PacketContainer display = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE);
        display.getStrings().write(0, YELLOW_NUMBER_OBJECTIVE);
        // Display slot 0 is the player list, so the score appears in the tab list.
        display.getIntegers().write(0, 0);
        ProtocolLibrary.getProtocolManager().sendServerPacket(event.getPlayer(), create);
        ProtocolLibrary.getProtocolManager().sendServerPacket(event.getPlayer(), display);
        // The player is added only after both packets are sent, so the timer never scores for a
        // client lacking the objective.
        players.add(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        players.remove(event.getPlayer());
    }
}
