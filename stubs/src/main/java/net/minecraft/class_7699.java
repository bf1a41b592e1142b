package net.minecraft;

// Stand-in for Minecraft 1.19.4's FeatureSet.
public class class_7699 {
}
