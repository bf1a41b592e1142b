package net.minecraft;

// Stand-in for Minecraft 1.19.4's PlayerManager.
public class class_3324 {
    public int method_14568() { return 10; }
}
