package net.minecraft;

// Stand-in for Minecraft 1.19.4's PrioritizedGoal: a goal with its priority and whether it runs.
public class class_4135 extends class_1352 {
    final int priority;
    private final class_1352 goal;
    boolean running;

    class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public class_1352 method_19058() { return goal; }

    @Override
    public boolean method_6264() { return goal.method_6264(); }

    void stop() {
        if (running) goal.method_6270();
        running = false;
    }

    @Override
    public String toString() { return priority + ":" + goal.getClass().getSimpleName() + (running ? "*" : ""); }
}
