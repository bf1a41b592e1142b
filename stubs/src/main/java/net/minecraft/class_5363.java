package net.minecraft;

// Stand-in for Minecraft 1.19.4's DimensionOptions.
public class class_5363 {
}
