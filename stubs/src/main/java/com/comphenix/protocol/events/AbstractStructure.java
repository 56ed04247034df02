package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for the packet plug-in's AbstractStructure: the fields of a packet or of a structure
 * inside one, grouped by type; a number starts at 0, an optional structure is present, the rest is
 * null.
 */
public class AbstractStructure {
    private final String name;
    private final Map<String, List<Object>> fields = new LinkedHashMap<>();

    protected AbstractStructure(PacketType type) {
        name = type.name;
        for (String field : type.fields) {
            fields.computeIfAbsent(field, key -> new ArrayList<>()).add(switch (field) {
                case "int" -> 0;
                case "Optional" -> Optional.of(new InternalStructure(PacketType.TEAM_PARAMETERS));
                default -> null;
            });
        }
    }

    private <T> StructureModifier<T> modifier(String type) {
        return new StructureModifier<>(fields.getOrDefault(type, new ArrayList<>()));
    }

    public StructureModifier<Integer> getIntegers() {
        return modifier("int");
    }

    public StructureModifier<String> getStrings() {
        return modifier("String");
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return modifier("Component");
    }

    public <T> StructureModifier<T> getSpecificModifier(Class<T> type) {
        return modifier(type.getSimpleName());
    }

    public StructureModifier<Optional<InternalStructure>> getOptionalStructures() {
        return modifier("Optional");
    }

    /** The stand-in keeps the enum constant itself; there is no Minecraft class to convert to. */
    public <T extends Enum<T>> StructureModifier<T> getEnumModifier(Class<T> enumClass, Class<?> minecraftClass) {
        return modifier("Enum");
    }

    @Override
    public String toString() {
        return name + " " + fields;
    }
}
