package net.minecraft;

// Stand-in for Minecraft 1.19.4's Material.
public class class_3614 {
    public static final class_3614 field_15932 = new class_3614(); // WOOD
}
