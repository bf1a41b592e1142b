package net.minecraft;

// Stand-in for Minecraft 1.19.4's Path: where a path leads (the flat ground has no obstacles).
public record class_11(class_2338 target) {
}
