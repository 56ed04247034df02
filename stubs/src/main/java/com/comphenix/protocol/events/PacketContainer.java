package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

/**
 * Stand-in for the packet plug-in's PacketContainer: a packet of one type with its fields.
 */
public class PacketContainer extends AbstractStructure {
    public PacketContainer(PacketType type) {
        super(type);
    }
}
