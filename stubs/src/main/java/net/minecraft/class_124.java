package net.minecraft;

// Stand-in for Minecraft 1.19.4's Formatting: the colours the mod uses.
public enum class_124 {
    field_1061(0xFF5555), // RED
    field_1075(0x55FFFF); // AQUA

    final int color;

    class_124(int color) { this.color = color; }
}
