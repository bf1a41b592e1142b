package net.minecraft;

// Stand-in for Minecraft 1.19.4's Biome.
public class class_1959 {
}
