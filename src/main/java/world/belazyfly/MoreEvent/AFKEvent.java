/*
 * Moves idle players to a configured AFK location and brings them back when they move again. Move
 * events stamp each tracked player's last activity time; a once-a-second task sends anyone idle
 * longer than the configured time to the end location. Moving after that returns the player to
 * FreeForAll.respawnLocation. Players holding the "freeforall.114514" permission are not tracked;
 * instead, any move outside the end location's world sends them there. The constructor registers
 * the listener itself and reads the timeout once, so a changed "AFK-Hook.Time" needs a new
 * instance.
 */
package world.belazyfly.MoreEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import world.belazyfly.FreeForAll;
import world.belazyfly.Utils.ConfigLoader;

public class AFKEvent implements Listener {

    /**
     * Entries appear only on a move, so a player who never moves after joining is never timed out.
     */
    private final HashMap<Player, Long> lastActivity = new HashMap<>();
    private final List<Player> afkPlayers = new ArrayList<>();
    /**
     * Milliseconds, fixed at construction.
     */
    private final long afkTime;

    public AFKEvent() {
        FreeForAll.instance.getServer().getPluginManager().registerEvents(this, FreeForAll.instance);
        this.afkTime = getAfkTimeFromConfig();
        // Also caches the AFK location in FreeForAll.endLocation at startup.
        FreeForAll.endLocation = getEndLocation();

        // 检测在线玩家是否AFK
        Bukkit.getScheduler().scheduleSyncRepeatingTask(FreeForAll.instance, () -> {
            for (Player p : Bukkit.getOnlinePlayers()) {
                // 检查玩家是否在挂机状态
                if (lastActivity.containsKey(p) && System.currentTimeMillis() - lastActivity.get(p) > afkTime) {
                    // 将挂机玩家传送到挂机点
                    p.teleport(getEndLocation());
                    // Dropping the timestamp stops the task from teleporting the same player again
                    // every second until they move.
                    afkPlayers.add(p);
                    lastActivity.remove(p);
                }
            }
        }, 0L, 20L); // 每秒检测一次
    }

    // 监听玩家移动事件
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("freeforall.114514")) {
            // 玩家移动，表示活跃，重置最后活动时间
            if (afkPlayers.contains(player)) {
                // The first move after going AFK returns the player to the respawn point before
                // their timer restarts.
                player.teleport(FreeForAll.respawnLocation);
                afkPlayers.remove(player);
            }
            lastActivity.put(player, System.currentTimeMillis());
        } else if (!player.getLocation().getWorld().getName().equalsIgnoreCase(getEndLocation().getWorld().getName())&&player.hasPermission("freeforall.114514")) {
            player.teleport(getEndLocation());
        }
    }

    // 监听玩家退出事件
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("freeforall.114514")) {
            // 玩家退出，移除挂机状态记录
            lastActivity.remove(player);
            afkPlayers.remove(player);
        }
    }

    private long getAfkTimeFromConfig() {
        if (!ConfigLoader.instance.pluginConfig.contains("AFK-Hook.Time")) {
            // Default of five minutes, 300000 ms, used when the key is absent or not a string.
            return 5 * 60 * 1000;
        }

        String timeString = ConfigLoader.instance.pluginConfig.getString("AFK-Hook.Time");

        if (timeString != null) {
            return parseTime(timeString);
        }
        return 5 * 60 * 1000;
    }

    private Location getEndLocation() {
        // A missing world key throws NullPointerException here.
        World world = Bukkit.getWorld(Objects.requireNonNull(ConfigLoader.instance.pluginConfig.getString("AFK-Hook.EndLocation.world")));
        double x = ConfigLoader.instance.pluginConfig.getDouble("AFK-Hook.EndLocation.x");
        double y = ConfigLoader.instance.pluginConfig.getDouble("AFK-Hook.EndLocation.y");
        double z = ConfigLoader.instance.pluginConfig.getDouble("AFK-Hook.EndLocation.z");
        float yaw = (float) ConfigLoader.instance.pluginConfig.getDouble("AFK-Hook.EndLocation.yaw");
        float pitch = (float) ConfigLoader.instance.pluginConfig.getDouble("AFK-Hook.EndLocation.pitch");
        // Every call also refreshes FreeForAll.endLocation.
        FreeForAll.endLocation = new Location(world, x, y, z, yaw, pitch);
        return new Location(world, x, y, z, yaw, pitch);
    }

    private long parseTime(String timeString) {
        long time = 0;
        try {
            // The last character is the unit and the rest the number: "30s" gives 30 × 1000 =
            // 30000 ms and "5m" gives 300000 ms.
            int value = Integer.parseInt(timeString.substring(0, timeString.length() - 1));
            char unit = timeString.charAt(timeString.length() - 1);
            switch (unit) {
                case 'S':
                case 's':
                    time = value * 1000L;
                    break;
                case 'M':
                case 'm':
                    time = value * 60 * 1000L;
                    break;
                case 'H':
                case 'h':
                    time = value * 60 * 60 * 1000L;
                    // Any other unit letter leaves time at 0, so every tracked player counts as
                    // idle at the next check.
                    break;
            }
        } catch (NumberFormatException e) {
            throw new NumberFormatException();
        }
        return time;
    }

}
