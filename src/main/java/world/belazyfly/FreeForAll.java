/*
 * Plugin entry class. onEnable stores the instance, constructs ConfigLoader and AFKEvent,
 * registers the command executor and listeners, reads the scoreboard line lists and creates the
 * board manager, then sets the respawn point. ConfigLoader is constructed before any step that
 * reads ConfigLoader.instance. The public static fields hold state that other classes read through
 * the class.
 */
package world.belazyfly;

import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

import world.belazyfly.Bizarre.ScoreBoardApi.BoardManager;
import world.belazyfly.Bizarre.ScoreBoardApi.impl.DefaultBoardAdapter;
import world.belazyfly.Bizarre.ServerTab.YellowNumber;
import world.belazyfly.MoreEvent.AFKEvent;
import world.belazyfly.MoreEvent.DeathEvent;
import world.belazyfly.MoreEvent.JoinEvent;
import world.belazyfly.MoreEvent.OtherEvent;
import world.belazyfly.MoreEvent.WorldBorder;
import world.belazyfly.Utils.ConfigLoader;
import world.belazyfly.Utils.PlayerJoinCMD;

public class FreeForAll extends JavaPlugin {
    /**
     * Set first in onEnable, so code run later in startup can reach the plugin through it.
     */
    public static FreeForAll instance;
    public static Location respawnLocation;
    public static Location endLocation;
    /**
     * These lists are read only in registerScoreboard at enable; the reload command replaces the
     * config objects but does not read them again.
     */
    public static List<String> defaultScoreBord;
    public static List<String> adminScoreBord;
    public static List<String> afkScoreBord;

    @Override
    public void onEnable() {
        instance = this;
        new ConfigLoader();
        new AFKEvent();
        registerEvents();
        registerScoreboard();
        ConfigLoader.instance.setPlayerRespawn();
        sendConsole("&c正在自我启动...");
    }

    @Override
    public void onDisable() {
        sendConsole("&c正在自我关闭中...");
    }


    /*
      发送消息到控制台
    */

    public static void sendConsole(String content) {
        // Every & is turned into the section sign, so a literal & in the text also becomes a
        // colour prefix.
        Bukkit.getConsoleSender().sendMessage(content.replace("&", "§"));
    }

    public void registerScoreboard() {
        // A missing path gives an empty list rather than null.
        defaultScoreBord = ConfigLoader.instance.pluginConfig.getStringList("Scoreboard.Default.lines");
        adminScoreBord = ConfigLoader.instance.pluginConfig.getStringList("Scoreboard.Admin.lines");
        afkScoreBord = ConfigLoader.instance.pluginConfig.getStringList("Scoreboard.AFK.lines");
        DefaultBoardAdapter boardAdapter = new DefaultBoardAdapter();
        new BoardManager(this, boardAdapter);
    }

    public void registerEvents() {
        // requireNonNull throws during enable if freeforall is not declared in the plugin's
        // descriptor, because getCommand returns null for undeclared commands.
        Objects.requireNonNull(getCommand("freeforall")).setExecutor(new CmdManager());
        getServer().getPluginManager().registerEvents(YellowNumber.init(), this);
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new DeathEvent(), this);
        getServer().getPluginManager().registerEvents(new OtherEvent(), this);
        getServer().getPluginManager().registerEvents(new WorldBorder(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinCMD(), this);
    }
}
