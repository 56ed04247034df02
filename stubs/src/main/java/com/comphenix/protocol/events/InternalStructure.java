package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

/**
 * Stand-in for the packet plug-in's InternalStructure: a structure held in a packet's field.
 */
public class InternalStructure extends AbstractStructure {
    InternalStructure(PacketType type) {
        super(type);
    }
}
