/*
 * Keeps non-operator players inside a square border centred on the origin whose half-width is
 * "BorderSize". A move that ends outside teleports the player back to where the move started. The
 * first crossing sends the "BorderMessages" warning and starts a 12.5 second quiet period;
 * crossings during it warn only 3% of the time.
 */
package world.belazyfly.MoreEvent;

import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

import world.belazyfly.FreeForAll;
import world.belazyfly.Utils.ConfigLoader;

public class WorldBorder implements Listener {
    /**
     * One flag per listener instance, so the quiet period is shared by all players: one player's
     * warning quiets everyone's.
     */
    private boolean warned = false;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        GameMode gameMode = player.getGameMode();
        Location from = event.getFrom();
        Location to = event.getTo();

        // The game-mode check covers all four modes, so in practice only op status and a non-null
        // destination decide.
        if (!player.isOp() && (gameMode == GameMode.ADVENTURE || gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR || gameMode == GameMode.SURVIVAL) && to != null && isOutsideBorder(to)) {
            // 非OP玩家已走出世界边界
            if (!warned) {
                // 第一次跑出世界边界，发送警告信息
                sendWarningMessage(player);
                warned = true;

                // 12.5秒后重置警告状态
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        warned = false;
                    }
                }.runTaskLater(FreeForAll.instance, 250); // 12.5秒 = 250 ticks
            } else {
                // 随机3%的概率发送警告信息
                Random random = new Random();
                // nextInt(100) gives 0 to 99, so values 0, 1 and 2 hit: 3 in 100.
                int chance = random.nextInt(100); // 生成0到99之间的随机数
                if (chance < 3) {
                    // 3%的概率
                    sendWarningMessage(player);
                }
            }

            // 将玩家拉回到世界内
            teleportPlayerBack(player, from);
        }
    }

    private boolean isOutsideBorder(Location location) {
        // 边界大小从配置读取，以原点为中心
        double borderX = ConfigLoader.instance.pluginConfig.getDouble("BorderSize");
        // The same key bounds both axes, making the border square: with 500, x = 501 or z = -500.5
        // is outside while x = 500 is not.
        double borderZ = ConfigLoader.instance.pluginConfig.getDouble("BorderSize");

        double x = location.getX();
        double z = location.getZ();

        // 如果X或Z坐标超出了世界边界，则返回true
        return (x > borderX || x < -borderX || z > borderZ || z < -borderZ);
    }

    private void sendWarningMessage(Player player) {
        String BorderMessages = ConfigLoader.instance.languageConfig.getString("BorderMessages");
        BorderMessages = PlaceholderAPI.setPlaceholders(player, BorderMessages);
        BorderMessages = ChatColor.translateAlternateColorCodes('&', BorderMessages);
        player.sendMessage(BorderMessages);
    }

    private void teleportPlayerBack(Player player, Location location) {
        // Going back to the move's start position undoes the step that crossed the border.
        player.teleport(location);
    }
}
