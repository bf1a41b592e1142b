package net.minecraft;

// Stand-in for Minecraft 1.19.4's NbtElement: a compound or a list.
public interface class_2520 {
}
