package com.comphenix.protocol.utility;

/**
 * Stand-in for the packet plug-in's MinecraftReflection: the stand-in server has no Minecraft
 * classes, so each name stands for the plain Enum class.
 */
public class MinecraftReflection {
    public static Class<?> getMinecraftClass(String name) {
        return Enum.class;
    }
}
