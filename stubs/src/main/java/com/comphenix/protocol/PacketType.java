package com.comphenix.protocol;

/**
 * Stand-in for the packet plug-in's PacketType: the packet types FreeForAll sends, each with the
 * types of its fields in the order Minecraft 1.17 to 1.20.1 lays them out.
 */
public class PacketType {
    public final String name;
    public final String[] fields;

    public PacketType(String name, String... fields) {
        this.name = name;
        this.fields = fields;
    }

    /** The team packet's optional parameters. */
    public static final PacketType TEAM_PARAMETERS = new PacketType("Parameters",
            "Component", "Component", "Component", "String", "String", "Enum", "int");

    public static class Play {
        public static class Server {
            public static final PacketType SCOREBOARD_TEAM = new PacketType("SCOREBOARD_TEAM", "int", "String", "Collection", "Optional");
            public static final PacketType SCOREBOARD_OBJECTIVE = new PacketType("SCOREBOARD_OBJECTIVE", "String", "Component", "Enum", "int");
            public static final PacketType SCOREBOARD_DISPLAY_OBJECTIVE = new PacketType("SCOREBOARD_DISPLAY_OBJECTIVE", "int", "String");
            public static final PacketType SCOREBOARD_SCORE = new PacketType("SCOREBOARD_SCORE", "String", "String", "int", "Enum");
        }
    }
}
