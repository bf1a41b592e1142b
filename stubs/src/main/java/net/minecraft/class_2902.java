package net.minecraft;

// Stand-in for Minecraft 1.19.4's Heightmap.
public class class_2902 {
    // Stand-in for Heightmap.Type
    public enum class_2903 {
        field_13197 // the surface
    }
}
