/*
 * Runs join and quit actions for players. On join it issues a console command with the player's
 * name, starts a name tag update task stored under the player's UUID in nameTagTasks, and runs the
 * FirstCommand or EnterCommands list from the loaded config. On quit the stored task is removed
 * and cancelled, which stops the updates.
 */
package world.belazyfly.Utils;

import java.util.HashMap;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;

import world.belazyfly.Bizarre.ServerTab.NameTag;
import world.belazyfly.FreeForAll;

public class PlayerJoinCMD implements Listener {

    public static Player lastJoinedPlayer;
    private static final HashMap<UUID, BukkitTask> nameTagTasks = new HashMap<>();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        CommandSender console = Bukkit.getConsoleSender();
        lastJoinedPlayer = player;


        Bukkit.dispatchCommand(console, "ajlb checkupdate statistic_player_kills " + player.getName());

        // Starts one repeating task per join, every 20 ticks (one second at the normal tick rate),
        // off the main thread, until the player quits.
        nameTagTasks.put(player.getUniqueId(), Bukkit.getScheduler().runTaskTimerAsynchronously(FreeForAll.instance, () -> {
            // Prefix and suffix are resolved on every run, so a rank change appears within about a
            // second.
            NameTag.nametag(event.getPlayer(), PlaceholderAPI.setPlaceholders(event.getPlayer(),"%luckperms_prefix%"), PlaceholderAPI.setPlaceholders(event.getPlayer(),"%luckperms_suffix%"));
        },0L,20L));

                    // hasPlayedBefore is false only on a first join, which selects FirstCommand.
                    // ConfigLoader must have been constructed first, or its instance is null here.
                    if (!player.hasPlayedBefore()) {
                        for (String FirstCommand : ConfigLoader.instance.pluginConfig.getStringList("FirstCommand")) {//玩家第一次进入时执行配置文件中的命令
                            // Example: the entry "say Hi {JoinName} &a!" for player Steve runs
                            // "say Hi Steve §a!"; every & becomes §, not only those in colour
                            // codes.
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), FirstCommand.replace("{JoinName}",player.getName()).replace("&","§"));
                        }
                    }else {
                        for (String EnterCommands : ConfigLoader.instance.pluginConfig.getStringList("EnterCommands")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), EnterCommands.replace("{JoinName}",player.getName()).replace("&","§"));
                        }
                    }
        }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        BukkitTask task = nameTagTasks.remove(event.getPlayer().getUniqueId());
        // Null when no task was stored under this UUID, so nothing is cancelled.
        if (task != null) task.cancel();
    }

    }
