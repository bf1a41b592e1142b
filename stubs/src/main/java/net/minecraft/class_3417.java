package net.minecraft;

// Stand-in for Minecraft 1.19.4's SoundEvents.
public class class_3417 {
    public static final class_3414 field_20671 = new class_3414(new class_2960("entity.villager.work_librarian"));
}
