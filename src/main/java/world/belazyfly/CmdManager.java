/*
 * Handles the /freeforall command and its tab completion. onCommand checks the first argument for
 * help, fly, reload and kits in turn, and shows the help text for anything else, including no
 * arguments. Kits sub-commands are passed to the static KitsLoader methods along with the kit
 * name. reload replaces the three YamlConfiguration objects on ConfigLoader.instance with freshly
 * loaded ones, and KitsLoader then reads the new kits object. Every path returns true, so the
 * server never prints the command's usage line.
 */
package world.belazyfly;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import world.belazyfly.Bizarre.KitsLoader;
import world.belazyfly.Utils.ConfigLoader;

public class CmdManager implements CommandExecutor , TabCompleter {
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LinkedList<String> completions = new LinkedList<>();
        // At the fourth argument, only a single hint entry is offered.
        if(args.length==4){
            completions.add("输入字符");
            return completions;
        }
        // Once the first word is kits, the sub-command names are offered at every later position.
        // Any other first word gets the top-level words.
        if(args[0].equalsIgnoreCase("kits")){
            completions.add("load");
            completions.add("set");
            completions.add("create");
            completions.add("list");
            completions.add("delete");
            return completions;
        }
        completions.add("help");
        completions.add("kits");
        completions.add("fly");
        return completions;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("help")){
            sendHelpMessage(sender);
            return true;
        }
        if (args.length>0 && args[0].equalsIgnoreCase("fly")){
            sendFlyMessage(sender);
            return true;
        }
        if (args.length>0 && args[0].equalsIgnoreCase("reload")){
            sendReloadMessage(sender);
            return true;
        }
        if(args.length > 0 && args[0].equalsIgnoreCase("kits")){
            // A bare /freeforall kits shows help. list is handled before the switch because it
            // takes no kit name.
            if (args.length==1){
                sendHelpMessage(sender);
                return true;
            }
            if (args.length==2 && args[1].equalsIgnoreCase("list")){
               KitsLoader.list(sender);
               return true;
            }
            // Here the sub-command names are matched exactly as typed. Each case acts only when a
            // kit name is the third argument; with any other argument count it returns without a
            // reply.
            switch (args[1]) {
                case "create" -> {
                    if (args.length == 3) {
                        KitsLoader.create(args[2], sender);
                    }
                    return true;
                }
                case "set" -> {
                    // set, delete and load act only for a player sender, because set and load use
                    // the player's inventory. A console sender gets no reply; create works for any
                    // sender.
                    if (args.length==3 && sender instanceof  Player){
                        Player p = (Player) sender;
                        KitsLoader.saveFFAKits(p,args[2]);
                    }
                    return true;
                }
                case "delete" -> {
                    if (args.length==3 && sender instanceof  Player){
                        Player p = (Player) sender;
                        KitsLoader.delete(args[2],p);
                    }
                    return true;
                }
                case "load" -> {
                    if (args.length==3 && sender instanceof  Player){
                        Player p = (Player) sender;
                        KitsLoader.giveFFAKits(p,args[2]);
                    }
                    return true;
                }
                default -> {
                    sendHelpMessage(sender);
                    return true;
                }
            }
        }
        sendHelpMessage(sender);
        return true;
    }

    private void sendHelpMessage(CommandSender sender) {
        sender.sendMessage("§8§m-----------FreeForAll §ehelp §8§m-----------");
        sender.sendMessage("                                                            ");
        sender.sendMessage("§e/freeforall ('help') - 显示帮助信息");
        sender.sendMessage("§e/freeforall fly - 启用飞行模式.");
        sender.sendMessage("§e/freeforall kits <load/set/create/list> <name> §3kits管理.");
        sender.sendMessage("§e/freeforall reload §3重载配置文件.");
        sender.sendMessage("                                                            ");
        sender.sendMessage("§8§m-----------FreeForAll §ehelp §8§m-----------");
    }

    private void sendFlyMessage(CommandSender sender) {
            // Non-op senders get no reply at all. Flight is only allowed, not switched on, so the
            // player still has to double-jump to start flying.
            if (sender.isOp()){
                if (sender instanceof Player){
                    Player player = (Player) sender;
                    player.setAllowFlight(true);
                    player.sendMessage("你已启用飞行模式！");
                }else {
                    sender.sendMessage("只有玩家可以使用此命令！");
                }
            }
    }
    private void sendReloadMessage(CommandSender sender) {
            // Only an op player can reload; the console and non-op players are ignored without a
            // message.
            if (sender instanceof Player && sender.isOp()){
                long time = System.currentTimeMillis();
                try {
                    // Each config gets a new object before loading, so keys removed from the file
                    // disappear instead of lingering. Because the fields are replaced, code
                    // holding its own reference to an old object keeps the old values.
                    ConfigLoader.instance.pluginConfig = new YamlConfiguration();
                    ConfigLoader.instance.pluginConfig.load(ConfigLoader.instance.pcFile);
                } catch (IOException | InvalidConfigurationException e) {
                    throw new RuntimeException(e);
                }
                try {
                    ConfigLoader.instance.kitsConfig = new YamlConfiguration();
                    ConfigLoader.instance.kitsConfig.load(ConfigLoader.instance.kitsFile);
                } catch (IOException | InvalidConfigurationException e) {
                    throw new RuntimeException(e);
                }
                try {
                    ConfigLoader.instance.languageConfig = new YamlConfiguration();
                    ConfigLoader.instance.languageConfig.load(ConfigLoader.instance.langFile);
                } catch (IOException | InvalidConfigurationException e) {
                    throw new RuntimeException(e);
                }
                sender.sendMessage("§8§m-----------重载完毕耗时"+(System.currentTimeMillis()-time)+"ms-----------");
            }
    }


    /*
        命令消息发送器 没用上
         */
    private void sendCmdMessage(String messageKey,Player player) {
        // Placeholders are filled before the colour codes are translated, so & codes inside
        // placeholder values are converted too.
        String message = ConfigLoader.instance.pluginConfig.getString(messageKey);
        message = PlaceholderAPI.setPlaceholders(player, message);
        message = ChatColor.translateAlternateColorCodes('&', message);
        player.sendMessage(message);
    }
}
