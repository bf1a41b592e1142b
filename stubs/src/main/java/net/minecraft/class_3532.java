package net.minecraft;

// Stand-in for Minecraft 1.19.4's MathHelper.
public class class_3532 {
    public static int method_15357(double value) { return (int) Math.floor(value); }
}
