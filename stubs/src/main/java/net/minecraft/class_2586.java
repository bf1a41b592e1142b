package net.minecraft;

// Stand-in for Minecraft 1.19.4's BlockEntity.
public abstract class class_2586 {
    protected class_1937 field_11863; // world
    protected final class_2338 field_11867; // pos
    final class_2591<?> type;

    /**
     * The state argument is dropped, where Minecraft keeps it as the block entity's cached state.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
    }

    public class_2338 method_11016() { return field_11867; }

    public void method_31662(class_1937 world) { this.field_11863 = world; }
}
