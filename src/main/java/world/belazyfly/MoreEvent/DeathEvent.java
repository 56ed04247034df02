/*
 * Handles kills by another player. It broadcasts one randomly chosen configured death message,
 * heals the killer to full, respawns the victim a tick later at FreeForAll.respawnLocation, and
 * sets a short no-damage window on the victim. Deaths without a player killer are left to the
 * server.
 */
package world.belazyfly.MoreEvent;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;

import world.belazyfly.FreeForAll;
import world.belazyfly.Utils.ConfigLoader;

public class DeathEvent implements Listener {
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        Player victim = event.getEntity();
        if (killer != null) {
            // Health is formatted before healing, so a killer at 13.46 shows "13.5".
            String khealth = String.format("%.1f", killer.getHealth());
            List<String> messages = ConfigLoader.instance.pluginConfig.getStringList("DeathMessages");
            if (!messages.isEmpty()) {
                // An empty or missing "DeathMessages" list sends nothing but the rest still runs.
                String DeathMessage = messages.get(new Random().nextInt(messages.size()));
                DeathMessage = DeathMessage.replace("{killer}", killer.getName()).replace("{victim}", victim.getName()).replace("{khealth}", khealth);
                // Placeholders resolve against the killer, not the victim.
                DeathMessage = PlaceholderAPI.setPlaceholders(killer, DeathMessage);
                DeathMessage = ChatColor.translateAlternateColorCodes('&', DeathMessage);
                FreeForAll.instance.getServer().broadcastMessage(DeathMessage);
            }

            // 恢复玩家的生命值
            killer.setHealth(Objects.requireNonNull(killer.getAttribute(Attribute.GENERIC_MAX_HEALTH)).getValue());

            // The respawn waits one tick because it cannot happen inside the death event.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // 在玩家死亡一tick后，复活并传送回复活点
                    victim.spigot().respawn();
                    victim.teleport(FreeForAll.respawnLocation);
                }
            }.runTaskLater(FreeForAll.instance, 1L);

            // 设置受害者短时间无敌状态
            victim.setNoDamageTicks(25); // 1秒 = 20 ticks
        }
    }
}
