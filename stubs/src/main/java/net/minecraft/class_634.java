package net.minecraft;

// Stand-in for Minecraft 1.19.4's ClientPlayNetworkHandler.
public class class_634 {
}
