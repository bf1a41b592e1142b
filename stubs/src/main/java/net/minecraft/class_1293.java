package net.minecraft;

// Stand-in for Minecraft 1.19.4's StatusEffectInstance (the host gives no effects).
public class class_1293 {
}
