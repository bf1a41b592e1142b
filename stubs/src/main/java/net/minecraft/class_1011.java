package net.minecraft;

// Stand-in for Minecraft 1.19.4's NativeImage: pixels in memory.
public class class_1011 {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    /**
     * Minecraft throws for a pixel out of bounds; here an x past the width wraps into the next
     * row.
     */
    public void method_4305(int x, int y, int color) { pixels[y * width + x] = color; }
}
