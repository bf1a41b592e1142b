package net.minecraft;

// Stand-in for Minecraft 1.19.4's ParticleTypes: the particles the mod and its stand-ins show.
public class class_2398 {
    public static final class_2394 field_11211 = new class_2394("minecraft:happy_villager"); // HAPPY_VILLAGER
    public static final class_2394 field_11231 = new class_2394("minecraft:angry_villager"); // ANGRY_VILLAGER
    public static final class_2394 field_11214 = new class_2394("minecraft:portal"); // PORTAL
    public static final class_2394 field_23190 = new class_2394("minecraft:reverse_portal"); // REVERSE_PORTAL
    public static final class_2394 field_11248 = new class_2394("minecraft:enchant"); // ENCHANT
    public static final class_2394 field_11251 = new class_2394("minecraft:smoke"); // SMOKE
    public static final class_2394 field_11237 = new class_2394("minecraft:large_smoke"); // LARGE_SMOKE
    public static final class_2394 field_11236 = new class_2394("minecraft:explosion"); // EXPLOSION
}
