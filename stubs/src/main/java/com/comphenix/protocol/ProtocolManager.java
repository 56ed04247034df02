package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

/**
 * Stand-in for the packet plug-in's ProtocolManager: makes packets and delivers them to the
 * stand-in player's client, which keeps what it received.
 */
public class ProtocolManager {
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        receiver.packets.add(packet.toString());
    }
}
