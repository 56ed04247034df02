package com.comphenix.protocol;

/**
 * Stand-in for the packet plug-in's entry point.
 */
public class ProtocolLibrary {
    public static ProtocolManager getProtocolManager() {
        return new ProtocolManager();
    }
}
