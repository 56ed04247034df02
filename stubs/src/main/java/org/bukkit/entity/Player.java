package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

import static org.bukkit.Bukkit.getServer;

/**
 * Stand-in for Bukkit's Player: a player of the stand-in server in survival mode with 20 maximum
 * health. An operator holds every permission. Its client keeps the packets it receives in packets.
 */
public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory();
    private double health = 20;
    private boolean allowFlight;
    private int noDamageTicks;
    private Scoreboard scoreboard;
    /** Set by the host. */
    public Location location;
    public Player killer;
    public int ping;
    public int teleports;
    public final List<String> packets = new ArrayList<>();

    public Player(String name, boolean op, boolean playedBefore, Location location) {
        this.name = name;
        this.op = op;
        this.playedBefore = playedBefore;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    /** The offline-mode UUID of the name. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public int getPing() {
        return ping;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always succeeds in this stub and counts the teleport, unlike Bukkit, where a teleport can
     * fail and return false.
     */
    public boolean teleport(Location to) {
        location = to;
        teleports++;
        getServer().print("[" + name + " teleport] " + to);
        return true;
    }

    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value here, unlike Bukkit, which throws when the health is below 0 or above the
     * maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /**
     * The attribute argument is ignored, so every attribute reads 20.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return new AttributeInstance(20);
    }

    public Player getKiller() {
        return killer;
    }

    public void setNoDamageTicks(int ticks) {
        noDamageTicks = ticks;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        getServer().print("[" + name + "] " + message);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public String describe() {
        return name + " at " + location + ", health " + health + ", flight allowed " + allowFlight + ", no-damage ticks " + noDamageTicks;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent component) {
            getServer().print("[" + name + (type == ChatMessageType.ACTION_BAR ? " action bar] " : "] ") + component.toPlainText());
        }

        /**
         * Resets health and killer whatever the player's state.
         */
        public void respawn() {
            health = 20;
            killer = null;
        }
    }
}
