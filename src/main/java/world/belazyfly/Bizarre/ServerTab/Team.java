/*
 * Holds one name-tag team: its random name, the player it labels, and the viewers that have been
 * sent it. Names are drawn by newName and recorded in a shared static list so no two teams get the
 * same name.
 */
package world.belazyfly.Bizarre.ServerTab;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Data;

import org.apache.commons.lang3.RandomStringUtils;
import org.bukkit.entity.Player;

@Data
class Team {

    /**
     * Names are only added here, so the list grows with each team created.
     */
    public static final ArrayList<String> usedNames = new ArrayList<>();
    private String name;
    private Player targetPlayer;
    private CopyOnWriteArrayList<Player> showedPlayer;

    {
        // Copy-on-write lets NameTag add viewers while another thread iterates the list.
        this.showedPlayer = new CopyOnWriteArrayList<>();
    }

    /**
     * Draws 8 random letters, retrying while the result is in usedNames, and records it there.
     */
    private static synchronized String newName() {
        String name = RandomStringUtils.randomAlphabetic(8);
        if (usedNames.contains(name)) return newName();
        usedNames.add(name);
        return name;
    }

    public static Team create(Player player) {
        return new Team(newName(), player);
    }

    private Team(String name, Player targetPlayer) {
        this.name = name;
        this.targetPlayer = targetPlayer;
    }
}
