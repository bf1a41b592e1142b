package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

// Stand-in for Minecraft 1.19.4's GoalSelector: each tick stops goals that should not go on, starts those that can
// (a goal takes its controls from running goals of lower priority), and ticks the running ones.
public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    public void method_6280(class_1352 goal) {
        goals.stream().filter(g -> g.method_19058() == goal).forEach(class_4135::stop);
        goals.removeIf(g -> g.method_19058() == goal);
    }

    public Set<class_4135> method_35115() { return goals; }

    void tick() {
        for (class_4135 g : goals.toArray(new class_4135[0])) {
            if (g.running && !g.method_19058().method_6266()) g.stop();
        }
        for (class_4135 g : goals.toArray(new class_4135[0])) {
            if (g.running || !goals.contains(g)) continue;
            boolean free = goals.stream().noneMatch(o -> o.running && o.priority <= g.priority
                    && o.method_19058().controls.stream().anyMatch(g.method_19058().controls::contains));
            if (free && g.method_19058().method_6264()) {
                goals.stream().filter(o -> o.running && o.method_19058().controls.stream().anyMatch(g.method_19058().controls::contains)).forEach(class_4135::stop);
                g.running = true;
                g.method_19058().method_6269();
            }
        }
        for (class_4135 g : goals.toArray(new class_4135[0])) {
            if (g.running) g.method_19058().method_6268();
        }
    }
}
