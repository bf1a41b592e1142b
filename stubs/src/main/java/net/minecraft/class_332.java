package net.minecraft;

// Stand-in for Minecraft 1.19.4's DrawableHelper: the renderer is not rebuilt, so drawing does nothing.
public class class_332 {
    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }
}
