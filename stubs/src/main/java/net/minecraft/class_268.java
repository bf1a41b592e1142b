package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;

// Stand-in for Minecraft 1.19.4's Team: a named team and its members' names.
public class class_268 {
    final String name;
    final Collection<String> players = new LinkedHashSet<>();
    private boolean friendlyFire = true, showFriendlyInvisibles;

    class_268(String name) { this.name = name; }

    /**
     * Changes here notify no scoreboard, unlike Minecraft's team.
     */
    public void method_1135(boolean friendlyFire) { this.friendlyFire = friendlyFire; }

    public void method_1143(boolean show) { this.showFriendlyInvisibles = show; }

    public Collection<String> method_1204() { return players; }

    @Override
    public String toString() { return name; }
}
