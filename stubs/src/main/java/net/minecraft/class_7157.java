package net.minecraft;

// Stand-in for Minecraft 1.19.4's CommandRegistryAccess.
public class class_7157 {
}
