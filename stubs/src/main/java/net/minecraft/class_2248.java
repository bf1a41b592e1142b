package net.minecraft;

import com.google.common.collect.ImmutableList;

// Stand-in for Minecraft 1.19.4's Block: one block state each.
public class class_2248 extends class_4970 {
    private final class_2689 stateManager = new class_2689(new class_2680(this));

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    public class_2689 method_9595() { return stateManager; }

    public final class_2680 method_9564() { return stateManager.states.get(0); }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }

    // Stand-in for StateManager
    public static class class_2689 {
        final ImmutableList<class_2680> states;

        class_2689(class_2680 state) { this.states = ImmutableList.of(state); }

        public ImmutableList<class_2680> method_11662() { return states; }
    }
}
