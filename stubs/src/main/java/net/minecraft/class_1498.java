package net.minecraft;

// Stand-in for Minecraft 1.19.4's HorseEntity.
public class class_1498 extends class_1496 {
    public class_1498(class_1299<? extends class_1498> type, class_1937 world) { super(type, world); }
}
