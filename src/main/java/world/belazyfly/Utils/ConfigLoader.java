/*
 * Loads the plugin's three YAML files and turns the ReSpawn section into the shared respawn
 * location. The constructor stores itself in the static instance, copies each bundled default into
 * the data folder when that copy is absent, then parses all three, so the config fields are filled
 * only once it has finished. setPlayerRespawn reads pluginConfig and writes
 * FreeForAll.respawnLocation.
 */
package world.belazyfly.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

import world.belazyfly.FreeForAll;

public class ConfigLoader {

    public static ConfigLoader instance;

    public ConfigLoader() {
        instance = this;

        // The File fields are initialised before this body runs, because Java runs field
        // initialisers first; they need FreeForAll.instance already set. The overwrite flag only
        // matters for files that are missing.
        if (!pcFile.exists()) {
            FreeForAll.instance.saveResource("Config.yml", true);
        }

        if (!kitsFile.exists()) {
            FreeForAll.instance.saveResource("Bizarres/kits.yml", true);
        }

        if (!langFile.exists()) {
            FreeForAll.instance.saveResource("Language.yml", true);
        }


        try {
            pluginConfig = new YamlConfiguration();
            pluginConfig.load(pcFile);
        } catch (IOException | InvalidConfigurationException e) {
            // A read or YAML syntax error aborts construction as an unchecked exception, so any
            // later file is not loaded.
            throw new RuntimeException(e);
        }

        try {
            kitsConfig = new YamlConfiguration();
            kitsConfig.load(kitsFile);
        } catch (IOException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }

        try {
            languageConfig = new YamlConfiguration();
            languageConfig.load(langFile);
        } catch (IOException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    // 用来存放config内容的东西
    public YamlConfiguration pluginConfig;
    public YamlConfiguration languageConfig;
    public YamlConfiguration kitsConfig;
    // 存放文件用的东西
    public File pcFile = new File(FreeForAll.instance.getDataFolder(), "Config.yml");
    public File kitsFile = new File(FreeForAll.instance.getDataFolder(), "Bizarres/kits.yml");
    public File langFile = new File(FreeForAll.instance.getDataFolder(), "Language.yml");




    public boolean setPlayerRespawn() {

        // Missing numeric keys read as 0, so an absent section yields 0, 0, 0 with yaw and pitch
        // 0.
        String worldName = instance.pluginConfig.getString("ReSpawn.world");

        double x = instance.pluginConfig.getDouble("ReSpawn.x");
        double y = instance.pluginConfig.getDouble("ReSpawn.y");
        double z = instance.pluginConfig.getDouble("ReSpawn.z");
        float yaw = (float) instance.pluginConfig.getDouble("ReSpawn.yaw");
        float pitch = (float) instance.pluginConfig.getDouble("ReSpawn.pitch");
        World world = null;
        // A missing name, or a world that is not loaded, leaves world null, and the Location is
        // still built without one.
        if (worldName != null) {
            world = Bukkit.getWorld(worldName);
        }

        FreeForAll.respawnLocation = new Location(world,x,y,z,yaw,pitch);
        return true;
    }








}
