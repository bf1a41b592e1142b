package net.minecraft;

// Stand-in for Minecraft 1.19.4's AbstractBlock.
public abstract class class_4970 {
    /**
     * The settings are ignored here, while the game reads them into the block.
     */
    protected class_4970(class_2251 settings) {
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // Stand-in for AbstractBlock.Settings
    public static class class_2251 {
    }
}
