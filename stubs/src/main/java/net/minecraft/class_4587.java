package net.minecraft;

// Stand-in for Minecraft 1.19.4's MatrixStack.
public class class_4587 {
}
