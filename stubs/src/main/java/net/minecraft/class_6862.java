package net.minecraft;

// Stand-in for Minecraft 1.19.4's TagKey.
public record class_6862<T>(class_2960 id) {
}
