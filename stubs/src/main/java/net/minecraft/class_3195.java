package net.minecraft;

// Stand-in for Minecraft 1.19.4's Structure (a kind of structure, e.g. a plains village).
public class class_3195 {
}
