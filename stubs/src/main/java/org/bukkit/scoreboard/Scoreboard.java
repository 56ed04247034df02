package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for Bukkit's Scoreboard: objectives by name, each with the scores of its entries.
 */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        // A name that is already registered is silently replaced here, unlike Bukkit, which throws
        // IllegalArgumentException.
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Set<String> getEntries() {
        Set<String> entries = new TreeSet<>();
        objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }

    public void resetScores(String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }

    /** The sidebar's title, then its entries from the highest score down; empty when none is shown. */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        for (Objective objective : objectives.values()) {
            if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                lines.add(objective.getDisplayName());
                objective.scores.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                        .forEach(score -> lines.add(score.getKey()));
            }
        }
        return lines;
    }
}
