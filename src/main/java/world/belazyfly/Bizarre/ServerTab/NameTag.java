/*
 * Sets a per-player prefix and suffix above the name by sending raw scoreboard-team packets
 * through ProtocolLib instead of using server-side teams. Each target player gets a Team with a
 * random name, kept in a concurrent map keyed by UUID. nametag sends every online viewer either a
 * create packet with the player as member or an update packet, and it records who has seen the
 * create. close sends a remove packet to each recorded viewer and forgets the team, so the next
 * nametag call starts over with a new team.
 */
package world.belazyfly.Bizarre.ServerTab;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.InternalStructure;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.utility.MinecraftReflection;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class NameTag {
    private static final ConcurrentHashMap<UUID, Team> teams = new ConcurrentHashMap<>();
    public static void nametag(Player player, String prefix, String suffix) {
        // A player seen before reuses the stored Team, so viewers already in its list get updates
        // rather than duplicate creates.
        Team team = teams.containsKey(player.getUniqueId()) ? teams.get(player.getUniqueId()) : Team.create(player);
        Bukkit.getOnlinePlayers().forEach(online -> {
            PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SCOREBOARD_TEAM);
            if (team.getShowedPlayer().contains(online)) {
                // The mode sits in the second integer field when the packet has more than one,
                // otherwise the first; 2 means update existing team.
                packet.getIntegers().write(packet.getIntegers().size() > 1 ? 1 : 0, 2);
            } else {
                // Mode 0 creates the team; only a create carries the member list, so the player's
                // name is attached here alone.
                packet.getIntegers().write(packet.getIntegers().size() > 1 ? 1 : 0, 0);
                packet.getSpecificModifier(Collection.class).write(0, Collections.singleton(player.getName()));
                team.getShowedPlayer().add(online);
            }
            packet.getStrings().write(0, team.getName());
            Optional<InternalStructure> teamInfo = packet.getOptionalStructures().read(0);
            if (teamInfo.isPresent()) {
                // Component 0 is the team display name, left empty, then prefix and suffix with
                // '&' turned into '§'.
                teamInfo.get().getChatComponents().write(0, WrappedChatComponent.fromText(""));
                teamInfo.get().getChatComponents().write(1, WrappedChatComponent.fromText(prefix.replaceAll("&", "§")));
                teamInfo.get().getChatComponents().write(2, WrappedChatComponent.fromText(suffix.replaceAll("&", "§")));
                // Name tags are always visible and collision is set to never.
                teamInfo.get().getStrings().write(0, "always");
                teamInfo.get().getStrings().write(1, "never");
                teamInfo.get().getEnumModifier(ChatColor.class, MinecraftReflection.getMinecraftClass("EnumChatFormat")).write(0, ChatColor.RESET);
            }
            ProtocolLibrary.getProtocolManager().sendServerPacket(online, packet);
        });
        // putIfAbsent stores a new team only after its first round of packets has gone out.
        teams.putIfAbsent(player.getUniqueId(),team);
    }

    public static void close(Player player) {
        if (teams.containsKey(player.getUniqueId())) {
            Team team = teams.get(player.getUniqueId());
            PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SCOREBOARD_TEAM);
            packet.getStrings().write(0, team.getName());
            // Mode 1 removes the team on every client that was sent its create.
            packet.getIntegers().write(packet.getIntegers().size() > 1 ? 1 : 0, 1);
            team.getShowedPlayer().forEach(online -> ProtocolLibrary.getProtocolManager().sendServerPacket(online, packet));
            teams.remove(player.getUniqueId());
        }
    }
}
