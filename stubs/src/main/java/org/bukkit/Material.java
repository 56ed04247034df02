package org.bukkit;

/**
 * Stand-in for Bukkit's Material: air and a few items and armour pieces.
 */
public enum Material {
    AIR, DIAMOND_SWORD, IRON_SWORD, BOW, ARROW, GOLDEN_APPLE, COOKED_BEEF, SHIELD,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
