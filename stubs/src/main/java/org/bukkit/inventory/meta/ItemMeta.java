package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's ItemMeta: an item's display name, "" when none is set.
 */
public class ItemMeta {
    private String displayName;

    public ItemMeta(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
