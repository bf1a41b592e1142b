package net.minecraft;

// Stand-in for Minecraft 1.19.4's Style: only a text colour.
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(-1);
    final int color;

    private class_2583(int color) { this.color = color; }

    public class_2583 method_10977(class_124 formatting) { return new class_2583(formatting.color); }

    public class_2583 method_36139(int color) { return new class_2583(color); }
}
