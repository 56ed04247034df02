/*
 * Each test calls start once, which also makes the new server the one Bukkit's static methods
 * reach. It then feeds console lines through run, which returns only the output of those lines.
 * Assertions match printed text, colour codes included, so changing the plug-in's message texts or
 * the stub server's print formats changes what passes.
 */
package world.belazyfly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each test starts the stand-in server in a temporary folder, loads the plug-in from
 * target/classes as the host loads its jar, and types the console lines of shared/JOBS.md.
 */
class FreeForAllTest {
    /**
     * JUnit makes a new folder for each test, so edited configs and saved kits never carry into
     * the next test.
     */
    @TempDir
    Path folder;
    Server server;

    /** Starts the server; a pair of strings first replaces a text of the default Config.yml. */
    private String start(String... configEdit) throws Exception {
        // Only a pair edits; the file is written before the server loads, so the plug-in finds it
        // already in place instead of copying its default.
        if (configEdit.length == 2) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("Config.yml")) {
                Path config = folder.resolve("plugins/FreeForAll/Config.yml");
                Files.createDirectories(config.getParent());
                Files.writeString(config, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(configEdit[0], configEdit[1]));
            }
        }
        server = new Server(folder.toFile(), System.out);
        server.load(new File("target/classes").toURI().toURL());
        return String.join("\n", server.log);
    }

    /** Types the lines and returns what they printed. */
    private String run(String... lines) {
        // Marks where this call's output starts: with 5 lines logged and 2 new ones, subList(5, 7)
        // returns just the new two, and no output gives an empty string.
        int from = server.log.size();
        for (String line : lines) {
            server.handle(line);
        }
        return String.join("\n", server.log.subList(from, server.log.size()));
    }

    private static Player player(String name) {
        // Goes through Bukkit's static server, the one the latest start built; orElseThrow fails
        // the test when no online player has that name.
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void enableCopiesDefaultsKeepsEditedFilesAndDisables() throws Exception {
        assertTrue(start("BorderSize: 500", "BorderSize: 20").contains("[CONSOLE] §c正在自我启动..."));
        assertTrue(Files.readString(folder.resolve("plugins/FreeForAll/Config.yml")).contains("BorderSize: 20"));
        assertTrue(Files.exists(folder.resolve("plugins/FreeForAll/Language.yml")));
        assertTrue(Files.exists(folder.resolve("plugins/FreeForAll/Bizarres/kits.yml")));
        run("join Bob");
        // With BorderSize edited to 20, x 21 is outside, so Bob is put back at his join point,
        // which shows the edited file was read.
        assertTrue(run("move Bob 21 64 0").contains("[Bob teleport] world 0.0 64.0 0.0"));
        assertTrue(run("stop").contains("[CONSOLE] §c正在自我关闭中..."));
    }

    @Test
    void helpForHelpBareUnknownWordAndKitsAlone() throws Exception {
        start();
        for (String line : new String[]{"freeforall help", "freeforall", "freeforall nothing", "freeforall kits"}) {
            assertTrue(run(line).contains("[CONSOLE] §e/freeforall reload §3重载配置文件."), line);
        }
    }

    @Test
    void flyForOperatorPlayerOnly() throws Exception {
        start();
        run("join Admin op", "join Bob");
        assertTrue(run("cmd Admin freeforall fly", "show Admin").contains("[Admin] 你已启用飞行模式！\nAdmin at world 0.0 64.0 0.0, health 20.0, flight allowed true"));
        // Bob is not an operator and gets no reply: the first printed line is already show's, with
        // flight still off.
        assertEquals("Bob at world 0.0 64.0 0.0, health 20.0, flight allowed false, no-damage ticks 0", run("cmd Bob freeforall fly", "show Bob").lines().findFirst().orElseThrow());
        assertTrue(run("freeforall fly").contains("[CONSOLE] 只有玩家可以使用此命令！"));
    }

    @Test
    void reloadReadsTheFilesAgain() throws Exception {
        start();
        run("join Admin op");
        Path language = folder.resolve("plugins/FreeForAll/Language.yml");
        // The file changes on disk after enabling, so the new join text can only come from reload
        // reading it again.
        Files.writeString(language, Files.readString(language).replace("加入了游戏", "来了"));
        assertTrue(run("cmd Admin freeforall reload").contains("[Admin] §8§m-----------重载完毕耗时"));
        assertTrue(run("join Bob").contains("[Admin action bar] §a+ §fBob §7来了"));
    }

    @Test
    void kitsCreateListDelete() throws Exception {
        start();
        run("join Admin op");
        assertTrue(run("cmd Admin freeforall kits list").contains("[Admin] 装备为空"));
        assertTrue(run("cmd Admin freeforall kits create pvp").contains("[Admin] §9创建装备完成§7pvp"));
        assertTrue(Files.readString(folder.resolve("plugins/FreeForAll/Bizarres/kits.yml")).contains("pvp: 还没有绑定装备"));
        assertTrue(run("cmd Admin freeforall kits create pvp").contains("[Admin] 你创建过pvp了"));
        assertTrue(run("cmd Admin freeforall kits list").contains("[Admin] 装备名字 - pvp"));
        assertTrue(run("cmd Admin freeforall kits delete pvp").contains("[Admin] §9已将pvp删除完成"));
        assertTrue(run("cmd Admin freeforall kits delete pvp").contains("[Admin] §9已经删除了pvp"));
    }

    @Test
    void kitsSetAndLoadTheWholeInventory() throws Exception {
        start();
        run("join Admin op", "join Bob");
        assertTrue(run("cmd Admin freeforall kits set pvp").contains("[Admin] §7[§c!§7] §cYou need to create this Kits first"));
        // Loading a kit never created and loading one created but never set get different replies.
        assertTrue(run("cmd Bob freeforall kits load pvp").contains("[Bob] 服主还没有设置这个装备呢"));
        run("cmd Admin freeforall kits create pvp");
        assertTrue(run("cmd Bob freeforall kits load pvp").contains("[Bob] §7[§c!§7] §cNo Kits set"));
        run("give Admin 0 diamond_sword 1 &bBlade", "give Admin 8 golden_apple 16", "give Admin 39 iron_helmet", "give Admin 40 shield");
        assertTrue(run("cmd Admin freeforall kits set pvp").contains("Saving completed"));
        assertTrue(run("cmd Admin freeforall kits set pvp").contains("[Admin] 你已经创建这个套件了"));
        run("give Bob 5 arrow 3", "cmd Bob freeforall kits load pvp");
        // Bob's arrow in slot 5 is absent from the expected list, so loading replaces his whole
        // inventory; the &b name comes back as §b.
        assertTrue(run("show Bob").contains("\n  slot 0: 1 DIAMOND_SWORD \"§bBlade\"\n  slot 8: 16 GOLDEN_APPLE\n  slot 39: 1 IRON_HELMET\n  slot 40: 1 SHIELD\n  sidebar"));
    }

    @Test
    void tabCompletion() throws Exception {
        start();
        run("join Bob");
        // The trailing space leaves an empty last word, so the suggestions are for the next
        // argument rather than the typed one.
        assertEquals("[Bob tab] [help, kits, fly]", run("tab Bob freeforall "));
        assertEquals("[Bob tab] [load, set, create, list, delete]", run("tab Bob freeforall kits "));
        assertEquals("[Bob tab] [输入字符]", run("tab Bob freeforall kits load pvp "));
    }

    @Test
    void joinAndQuitMessagesOnEveryActionBar() throws Exception {
        start();
        run("join Alice");
        String joined = run("join Bob");
        assertTrue(joined.contains("[Alice action bar] §a+ §fBob §7加入了游戏\n[Bob action bar] §a+ §fBob §7加入了游戏"));
        String left = run("quit Bob");
        assertTrue(left.contains("[Alice action bar] §c- §fBob §7离开了游戏"));
        assertFalse((joined + left).contains(" the game"));
    }

    @Test
    void firstJoinAndLaterJoinCommands() throws Exception {
        start();
        String first = run("join Bob");
        assertTrue(first.contains("[CONSOLE dispatch] /ajlb checkupdate statistic_player_kills Bob"));
        assertTrue(first.contains("[CONSOLE dispatch] /say §e欢迎新玩家 Bob"));
        // A second join of the same name counts as a return, so it gets the welcome-back command
        // and not the new-player one.
        String later = run("quit Bob", "join Bob");
        assertTrue(later.contains("[CONSOLE dispatch] /ajlb checkupdate statistic_player_kills Bob"));
        assertTrue(later.contains("[CONSOLE dispatch] /say §a欢迎回来 Bob") && !later.contains("欢迎新玩家"));
    }

    @Test
    void nameTagTeamsSentEachSecondAndRemovedOnQuit() throws Exception {
        start();
        run("join Alice", "join Bob", "tick 20");
        String first = run("packets Alice");
        // Captures the eight-character team name from a create packet (mode 0) whose only member
        // is Bob; prefix and suffix stay raw placeholders, since the test PlaceholderAPI expands
        // only %player_name%.
        Matcher create = Pattern.compile("SCOREBOARD_TEAM \\{int=\\[0], String=\\[(\\w{8})], Collection=\\[\\[Bob]], Optional=\\[Optional\\[Parameters "
                + "\\{Component=\\[, %luckperms_prefix%, %luckperms_suffix%], String=\\[always, never], Enum=\\[RESET]").matcher(first);
        assertTrue(create.find(), first);
        assertTrue(first.contains("Collection=[[Alice]]"));
        String team = create.group(1);
        // A second later the same team is updated (mode 2), not created again.
        assertTrue(run("tick 20", "packets Alice").contains("SCOREBOARD_TEAM {int=[2], String=[" + team + "]"));
        // Quitting removes Bob's team (mode 1), and the next two rounds send nothing naming him.
        assertTrue(run("quit Bob", "packets Alice").contains("SCOREBOARD_TEAM {int=[1], String=[" + team + "]"));
        assertFalse(run("tick 40", "packets Alice").contains("Collection=[[Bob]]"));
    }

    @Test
    void pingAsTabListScore() throws Exception {
        start();
        run("join Alice");
        // On joining, Alice gets exactly two packets: the objective and its display in slot 0, the
        // tab list.
        assertEquals("[Alice packet] SCOREBOARD_OBJECTIVE {String=[YELLOW_NUMBER], Component=[], Enum=[null], int=[0]}\n"
                + "[Alice packet] SCOREBOARD_DISPLAY_OBJECTIVE {int=[0], String=[YELLOW_NUMBER]}", run("packets Alice"));
        run("join Bob");
        // ping is a plain field, so the next 20-tick round sends 42 as Bob's score to Alice.
        player("Bob").ping = 42;
        assertTrue(run("tick 20", "packets Alice").contains("SCOREBOARD_SCORE {String=[Bob, YELLOW_NUMBER], int=[42]"));
    }

    @Test
    void killBroadcastsHealsKillerAndRespawnsVictim() throws Exception {
        start();
        run("join Alice", "join Bob");
        player("Alice").setHealth(7.46);
        String killed = run("kill Bob Alice");
        // Either name may come first in the broadcast; the killer's remaining 7.46 health shows
        // rounded to 7.5.
        assertTrue(killed.matches("(?s).*\\[CONSOLE] .*§aAlice.*§cBob.*剩余 §c7\\.5 §7血.*|.*\\[CONSOLE] .*§cBob.*§aAlice.*剩余 §c7\\.5 §7血.*"), killed);
        assertTrue(killed.contains("[Bob] ") && !killed.contains("teleport"));
        assertTrue(run("show Alice").contains("health 20.0"));
        // One tick later the victim is teleported to 0.5 100 0.5 with full health and 25 no-damage
        // ticks.
        assertTrue(run("tick 1", "show Bob").contains("[Bob teleport] world 0.5 100.0 0.5\nBob at world 0.5 100.0 0.5, health 20.0, flight allowed false, no-damage ticks 25"));
    }

    @Test
    void afkSendsIdlePlayerAwayAndBackAndHoldsPermissionHolder() throws Exception {
        // Cuts the idle time to one second, so the 30 ticks below, about 1.5 seconds at 50 ms
        // each, exceed it.
        start("Time: 5m", "Time: 1s");
        run("join Bob", "join Admin op", "move Bob 1 64 1");
        assertTrue(run("tick 30").contains("[Bob teleport] world_the_end 100.5 50.0 0.5"));
        assertTrue(run("move Bob 2 50 2").contains("[Bob teleport] world 0.5 100.0 0.5"));
        // Admin, an operator, is sent away on his first move after the wait, and a move there then
        // prints nothing, so he is not brought back.
        assertTrue(run("move Admin 2 64 2").contains("[Admin teleport] world_the_end 100.5 50.0 0.5"));
        assertEquals("", run("move Admin 3 50 3"));
    }

    @ParameterizedTest
    @CsvSource({"Time: 1m, false", "Time: 1h, false", "Time: 1x, true", "Unused: 5m, false"})
    void afkTimeUnits(String time, boolean away) throws Exception {
        start("Time: 5m", time);
        run("join Bob", "move Bob 1 64 1");
        assertEquals(away, run("tick 30").contains("teleport"));
    }

    @Test
    void borderPullsBackNonOperatorsOnly() throws Exception {
        start();
        run("join Bob", "join Admin op", "move Bob 10 64 10");
        assertEquals("", run("move Bob 500 64 -500"));
        // 500, -500 sits on the default border and passes silently; half a block past it Bob is
        // warned and put back where he last stood.
        assertEquals("[Bob] §cBob, 你已到达世界边界!\n[Bob teleport] world 500.0 64.0 -500.0", run("move Bob 500.5 64 0"));
        assertTrue(run("move Bob 0 64 -600", "show Bob").contains("Bob at world 500.0 64.0 -500.0"));
        assertFalse(run("move Admin 600 64 0").contains("边界"));
    }

    @Test
    void scoreboardPerPlayerWithItsOwnValues() throws Exception {
        start();
        run("join Admin op", "join Bob", "join Carl", "tick 20");
        // Each player gets a board with his own name, the operator a separate admin layout, and
        // placeholders other than %player_name% stay unexpanded.
        assertTrue(run("show Admin").contains("  sidebar: §c§lFreeForAll 管理 | §7管理员: §fAdmin | §7在线: §f%server_online%"));
        assertTrue(run("show Bob").contains("  sidebar: §e§lFreeForAll | §7玩家: §fBob | §7击杀: §f%statistic_player_kills%"));
        assertTrue(run("show Carl").contains("  sidebar: §e§lFreeForAll | §7玩家: §fCarl | §7击杀"));
    }
}
