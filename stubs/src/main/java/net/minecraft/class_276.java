package net.minecraft;

import java.awt.image.BufferedImage;

// Stand-in for Minecraft 1.19.4's Framebuffer: a small blank image.
public class class_276 {
    final BufferedImage image;

    public class_276(int width, int height) { this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); }

    public void method_1235(boolean setViewport) {
    }

    public void method_1240() {
    }
}
