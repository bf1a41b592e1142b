package net.minecraft;

// Stand-in for Minecraft 1.19.4's RegistryKeys: the keys of the registries that the mod names.
public class class_7924 {
    public static final class_5321<class_2378<class_4158>> field_41212 = class_5321.ofRegistry("point_of_interest_type");
    public static final class_5321<class_2378<class_2874>> field_41241 = class_5321.ofRegistry("dimension_type");
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_5363>> field_41224 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry("worldgen/biome");
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.ofRegistry("worldgen/structure");
}
