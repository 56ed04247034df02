/*
 * Unlike Bukkit's Server interface, a runnable class: main feeds each standard-input line to
 * handle until stop, handle turns lines into events, commands, scheduler ticks and printouts, and
 * print writes each line to the stream and to log.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server (Bukkit's Server), not a Minecraft server: it loads one
 * plug-in jar as the host does (plugin.yml's main, name and commands) and takes the typed lines of
 * shared/JOBS.md from its console, printing what players and the console are told.
 */
public class Server {
    final Map<String, World> worlds = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        public boolean isOp() {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };
    private final Set<String> playedBefore = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private final PrintStream out;
    private JavaPlugin plugin;
    /** Every printed line, for the tests. */
    public final List<String> log = new ArrayList<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.put(name, new World(name));
        }
        // Each new Server replaces the static one, as every test builds its own; Bukkit's
        // setServer instead refuses a second server.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new File(args[0]).toURI().toURL());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace(server.out);
            }
        }
        server.handle("stop");
    }

    /** Loads the plug-in from a jar or a folder of classes with its own class loader, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(URL jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
        // onEnable is called directly with no onLoad before it, whereas Bukkit calls onLoad first.
        plugin.onEnable();
    }

    public void print(String line) {
        log.add(line);
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Sends to every player and the console and returns nothing, whereas Bukkit's broadcastMessage
     * checks a broadcast permission and returns the recipient count.
     */
    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** Runs a command line as the host does, or answers that it knows no such command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** One typed line of the console, as shared/JOBS.md lists them. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                // Whether a name played before lives only in memory for this run, whereas Bukkit
                // reads it from saved player data.
                player = new Player(words[1], words.length > 2 && words[2].equals("op"), !playedBefore.add(words[1]),
                        new Location(worlds.get("world"), 0, 64, 0, 0, 0));
                players.put(words[1], player);
                PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
                pluginManager.callEvent(event);
                if (event.getJoinMessage() != null) {
                    broadcastMessage(event.getJoinMessage());
                }
            }
            case "quit" -> {
                PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + words[1] + " left the game");
                pluginManager.callEvent(event);
                players.remove(words[1]);
                if (event.getQuitMessage() != null) {
                    broadcastMessage(event.getQuitMessage());
                }
            }
            case "cmd" -> dispatchCommand(player, line.trim().split(" ", 3)[2]);
            case "tab" -> {
                String[] typed = line.split(" ", 3)[2].split(" ", -1);
                PluginCommand command = commands.get(typed[0].toLowerCase());
                List<String> suggestions = typed.length == 1 || command == null
                        ? commands.keySet().stream().filter(name -> name.startsWith(typed[0])).toList()
                        : command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                print("[" + words[1] + " tab] " + suggestions);
            }
            case "move" -> {
                Location from = player.getLocation();
                Location to = new Location(words.length > 5 ? worlds.get(words[5]) : from.getWorld(), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4]), from.getYaw(), from.getPitch());
                int teleports = player.teleports;
                // Cancellation and a changed destination are ignored; only a teleport during the
                // event stops the move, whereas Bukkit returns a cancelled mover and honours
                // setTo.
                pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
                if (player.teleports == teleports) {
                    player.location = to;
                }
            }
            case "kill" -> {
                player.killer = players.get(words[2]);
                player.setHealth(0);
                pluginManager.callEvent(new PlayerDeathEvent(player));
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[3].toUpperCase()), words.length > 4 ? Integer.parseInt(words[4]) : 1);
                if (words.length > 5) {
                    item.setItemMeta(new ItemMeta(line.trim().split(" +", 6)[5]));
                }
                player.getInventory().setItem(Integer.parseInt(words[2]), item);
            }
            case "tick" -> {
                // Each tick sleeps 50 ms, a normal tick's length, and then runs only the
                // scheduler.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    scheduler.tick();
                }
            }
            case "show" -> {
                print(player.describe());
                ItemStack[] slots = player.getInventory().getContents();
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] != null) {
                        print("  slot " + i + ": " + slots[i]);
                    }
                }
                if (player.getScoreboard() != null) {
                    print("  sidebar: " + String.join(" | ", player.getScoreboard().sidebar()));
                }
            }
            case "packets" -> {
                player.packets.forEach(packet -> print("[" + words[1] + " packet] " + packet));
                player.packets.clear();
            }
            case "stop" -> plugin.onDisable();
            default -> {
                print("> " + line);
                dispatchCommand(console, line.trim());
            }
        }
    }
}
