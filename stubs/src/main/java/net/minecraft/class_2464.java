package net.minecraft;

// Stand-in for Minecraft 1.19.4's BlockRenderType.
public enum class_2464 {
    field_11458 // MODEL
}
