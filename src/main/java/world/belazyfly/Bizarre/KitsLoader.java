/*
 * Stores and restores player inventory kits in the kits YAML configuration held by
 * ConfigLoader.instance. create adds a kit as the single NoBind string under kits.<name>.
 * saveFFAKits writes only into a kit that still holds that string, replacing it with Items.<slot>
 * and Armor.<index> entries; each entry is a small YAML document made by ItemStackToString.
 * giveFFAKits reloads the file from disk and rebuilds the inventory by passing each stored string
 * through StringToItemStack. delete removes the key and list prints the kit names; every method
 * that changes the config saves the file at once.
 */
package world.belazyfly.Bizarre;

import java.io.IOException;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import world.belazyfly.Utils.ConfigLoader;

public class KitsLoader {
/**
 * Value stored for a kit that exists but has no contents yet: create writes it, saveFFAKits
 * requires it, and StringToItemStack turns it into air.
 */
static String NoBind = "还没有绑定装备";

    /**
     * Replaces the player's whole inventory with the named kit. If the kit is missing or still
     * holds the placeholder, the player gets a message and the inventory is not touched.
     */
    public static void giveFFAKits(Player player, String kitName)  {
        try {
            // The file is reloaded from disk first, so edits made to it outside the plugin are
            // seen; an unreadable or malformed file becomes an unchecked exception.
            ConfigLoader.instance.kitsConfig.load(ConfigLoader.instance.kitsFile);
        } catch (IOException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
        if (!ConfigLoader.instance.kitsConfig.contains("kits." + kitName)) {
            player.sendMessage("服主还没有设置这个装备呢");
            return;
        }
        // getString on kits.<name> returns the placeholder only while the kit is unsaved; once
        // saved, the key is a section holding Items and Armor.
        if (Objects.equals(ConfigLoader.instance.kitsConfig.getString("kits." + kitName), NoBind)) {
            player.sendMessage("§7[§c!§7] §cNo Kits set");
            return;
        }
        // Clearing first means any slot not set below ends up empty rather than keeping an old
        // item.
        player.getInventory().clear();
        String itemsKeyName = "kits." + kitName + ".Items.";
        String armorKeyName = "kits." + kitName + ".Armor.";
        // Armor is stored by getArmorContents() index: 0 boots, 1 leggings, 2 chestplate, 3 helmet
        player.getInventory().setHelmet(StringToItemStack(ConfigLoader.instance.kitsConfig.getString(armorKeyName + "3")));
        player.getInventory().setChestplate(StringToItemStack(ConfigLoader.instance.kitsConfig.getString(armorKeyName + "2")));
        player.getInventory().setLeggings(StringToItemStack(ConfigLoader.instance.kitsConfig.getString(armorKeyName + "1")));
        player.getInventory().setBoots(StringToItemStack(ConfigLoader.instance.kitsConfig.getString(armorKeyName + "0")));
        // Slot indexes match the ones saveFFAKits writes, so the item saved from slot i is
        // restored to slot i.
        for (int i = 0; i < player.getInventory().getContents().length; i++) {
            player.getInventory().setItem(i, StringToItemStack(ConfigLoader.instance.kitsConfig.getString(itemsKeyName + i)));
        }
        player.sendMessage(" ");
    }

    public static void saveFFAKits(Player player, String kitName) {
        if (!ConfigLoader.instance.kitsConfig.contains("kits." + kitName)) {
            player.sendMessage("§7[§c!§7] §cYou need to create this Kits first");
            return;
        }
        // Saving is allowed only into a kit that still holds the placeholder, so a saved kit is
        // never overwritten. To replace it, delete and create it again.
        if (Objects.equals(ConfigLoader.instance.kitsConfig.getString("kits." + kitName), NoBind)) {
            // The start time is taken here, so the reported duration covers both file saves.
            long time = System.currentTimeMillis();
            ConfigLoader.instance.kitsConfig.set("kits." + kitName, null);
            try {
                ConfigLoader.instance.kitsConfig.save(ConfigLoader.instance.kitsFile);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            String itemsKeyName = "kits." + kitName + ".Items.";
            player.sendMessage("§8§m-----------§r§fStart Storing Item Bar§8§m-----------");
            // Every slot, empty ones included, is written as its own YAML text under
            // Items.<index>. For example, a 41-slot inventory gives keys Items.0 through Items.40.
            for (int i = 0; i < player.getInventory().getContents().length; i++) {
                ConfigLoader.instance.kitsConfig.set(itemsKeyName + i, ItemStackToString(player.getInventory().getContents()[i]));
            }
            player.sendMessage("§8§m-----------§r§fStart saving armor fence§8§m-----------");
            String armorKeyName = "kits." + kitName + ".Armor.";
            // Armor goes under Armor.0 to Armor.3 in getArmorContents() order, which is the order
            // giveFFAKits reads back.
            for (int i = 0; i < player.getInventory().getArmorContents().length; i++) {
                ConfigLoader.instance.kitsConfig.set(armorKeyName + i, ItemStackToString(player.getInventory().getArmorContents()[i]));
            }
            try {
                ConfigLoader.instance.kitsConfig.save(ConfigLoader.instance.kitsFile);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            player.sendMessage("§8§m-----------§r§fSaving completed time"+(System.currentTimeMillis()-time)+"ms§8§m-----------");
        }else {
            player.sendMessage("你已经创建这个套件了");
        }
    }

    /**
     * Needs only a CommandSender, so it also works from the console. A kit that is absent is
     * reported without writing the file.
     */
    public static void delete(String kitName, CommandSender player){
        if (!ConfigLoader.instance.kitsConfig.contains("kits."+kitName)){
            player.sendMessage("§9已经删除了"+kitName);
            return;
        }
        ConfigLoader.instance.kitsConfig.set("kits."+kitName,null);
        try {
            ConfigLoader.instance.kitsConfig.save(ConfigLoader.instance.kitsFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        player.sendMessage("§9已将"+kitName+"删除完成");
    }

    /**
     * Registers an empty kit by storing the placeholder and saving straight away. Any existing
     * key, whether placeholder or saved kit, stops the call at the first check with a message.
     */
    public static void create(String kitName, CommandSender player){
        if (ConfigLoader.instance.kitsConfig.contains("kits."+kitName)){
            player.sendMessage("你创建过"+kitName+"了");
            return;
        }
        if (Objects.equals(ConfigLoader.instance.kitsConfig.getString("kits."+kitName), NoBind)){
            player.sendMessage("你创建过了没设置东西而已");
            return;
        }
        ConfigLoader.instance.kitsConfig.set("kits."+kitName,NoBind);
        try {
            ConfigLoader.instance.kitsConfig.save(ConfigLoader.instance.kitsFile);
            player.sendMessage("§9创建装备完成§7"+kitName);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses text written by ItemStackToString by loading it as YAML and reading the Item key. The
     * placeholder gives an AIR stack, and malformed YAML becomes an unchecked exception.
     */
    public static ItemStack StringToItemStack(String string) {
        if (string.equals(NoBind)){
            return new ItemStack(Material.AIR);
        }
        YamlConfiguration temp = new YamlConfiguration();
        try {
            temp.loadFromString(string);
            ItemStack itemStack = temp.getItemStack("Item");
            ItemMeta itemMeta = null;
            if (itemStack != null) {
                itemMeta = itemStack.getItemMeta();
            }
            if (itemMeta != null) {
                // Converts & colour codes in the display name to section-sign codes before the
                // meta is set back; for example, &aSword becomes §aSword.
                itemMeta.setDisplayName(itemMeta.getDisplayName().replace("&", "§"));
                itemStack.setItemMeta(itemMeta);
            }
            return itemStack;
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Serializes the stack through Bukkit's ConfigurationSerializable support into a one-key YAML
     * document, which StringToItemStack rebuilds with getItemStack.
     */
    public static String ItemStackToString(ItemStack itemStack) {
        YamlConfiguration temp = new YamlConfiguration();
        temp.set("Item", itemStack);
        return temp.saveToString();
    }

    /**
     * Prints only the direct child names under kits, because getKeys(false) does not descend into
     * Items or Armor.
     */
    public static void list(CommandSender player) {
        player.sendMessage("§6====Kits装备====");
        if (ConfigLoader.instance.kitsConfig.contains("kits")){
            Objects.requireNonNull(ConfigLoader.instance.kitsConfig.getConfigurationSection("kits")).getKeys(false).forEach(it ->{
                player.sendMessage("装备名字 - " + it);
            });
        }else {
            player.sendMessage("装备为空");
        }
    }
}
