package net.minecraft;

// Stand-in for Minecraft 1.19.4's DimensionTypes.
public class class_7134 {
    public static final class_2960 field_37670 = new class_2960("overworld"); // OVERWORLD_ID
}
