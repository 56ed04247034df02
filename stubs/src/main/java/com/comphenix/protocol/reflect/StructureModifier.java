package com.comphenix.protocol.reflect;

import java.util.List;

/**
 * Stand-in for the packet plug-in's StructureModifier: reads and writes the fields of one type by
 * index; an index past them fails.
 */
public class StructureModifier<T> {
    private final List<Object> values;

    public StructureModifier(List<Object> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return (T) values.get(index);
    }

    public StructureModifier<T> write(int index, T value) {
        values.set(index, value);
        return this;
    }

    public int size() {
        return values.size();
    }
}
