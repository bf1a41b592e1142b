package net.minecraft;

// Stand-in for Minecraft 1.19.4's GameOptions.
public class class_315 {
    public boolean field_1842; // hudHidden
}
