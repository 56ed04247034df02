package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemStack: a material, an amount and a display name, kept in a
 * configuration as a map of the three.
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private String displayName = "";

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return new ItemMeta(displayName);
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
    }

    /**
     * Bukkit writes the amount only when it is not 1 and keeps the name in item meta, while this
     * always writes all three keys.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("name", displayName);
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        item.displayName = (String) map.get("name");
        return item;
    }

    @Override
    public String toString() {
        return amount + " " + type + (displayName.isEmpty() ? "" : " \"" + displayName + "\"");
    }
}
