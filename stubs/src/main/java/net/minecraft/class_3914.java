package net.minecraft;

// Stand-in for Minecraft 1.19.4's ScreenHandlerContext: the world and block a screen was opened at.
public record class_3914(class_1937 world, class_2338 pos) {
    public static final class_3914 field_17304 = new class_3914(null, null); // EMPTY

    public static class_3914 method_17392(class_1937 world, class_2338 pos) { return new class_3914(world, pos); }
}
