package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// Stand-in for Minecraft 1.19.4's ServerScoreboard: teams, each name on at most one team.
public class class_2995 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();

    public class_268 method_1153(String name) { return teams.get(name); }

    public class_268 method_1171(String name) {
        class_268 team = new class_268(name);
        // A name already in use is replaced silently here; Minecraft refuses to add a second team
        // under it.
        teams.put(name, team);
        return team;
    }

    public boolean method_1172(String member, class_268 team) {
        teams.values().forEach(t -> t.players.remove(member));
        return team.players.add(member);
    }

    public void method_1157(String member, class_268 team) { team.players.remove(member); }

    public void method_1154(class_268 team) {
    }

    public List<class_268> teamsOf(String member) {
        return teams.values().stream().filter(t -> t.players.contains(member)).collect(Collectors.toList());
    }
}
