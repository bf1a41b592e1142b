package net.minecraft;

// Stand-in for Minecraft 1.19.4's Registries: the static registries.
public class class_7923 {
    /**
     * Empty here, unlike the game's registries, which come filled.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    public static final class_2378<class_3852> field_41195 = new class_2378<>();
    public static final class_2378<class_4158> field_41128 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
}
