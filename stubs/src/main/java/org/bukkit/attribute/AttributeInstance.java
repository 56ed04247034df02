package org.bukkit.attribute;

/**
 * Stand-in for Bukkit's AttributeInstance: an attribute's value.
 */
public class AttributeInstance {
    private final double value;

    public AttributeInstance(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
