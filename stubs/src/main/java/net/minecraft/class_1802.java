package net.minecraft;

// Stand-in for Minecraft 1.19.4's Items: the vanilla items that the mod and its stand-ins name.
public class class_1802 {
    public static final class_1792 field_8162 = register("air", 64); // AIR
    public static final class_1792 field_8620 = register("iron_ingot", 64); // IRON_INGOT
    public static final class_1792 field_8695 = register("gold_ingot", 64); // GOLD_INGOT
    public static final class_1792 field_8477 = register("diamond", 64); // DIAMOND
    public static final class_1792 field_8687 = register("emerald", 64); // EMERALD
    public static final class_1792 field_8713 = register("coal", 64); // COAL
    public static final class_1792 field_27063 = register("amethyst_shard", 64); // AMETHYST_SHARD
    public static final class_1792 field_8845 = register("golden_sword", 1); // GOLDEN_SWORD
    public static final class_1792 field_8895 = register("map", 64); // MAP
    public static final class_1792 field_8861 = register("wheat", 64); // WHEAT
    public static final class_1792 field_8317 = register("wheat_seeds", 64); // WHEAT_SEEDS
    public static final class_1792 field_8179 = register("carrot", 64); // CARROT
    public static final class_1792 field_8071 = register("golden_carrot", 64); // GOLDEN_CARROT
    public static final class_1792 field_8279 = register("apple", 64); // APPLE
    public static final class_1792 field_8229 = register("bread", 64); // BREAD
    public static final class_1792 field_8606 = register("bone", 64); // BONE
    public static final class_1792 field_8600 = register("stick", 64); // STICK
    public static final class_1792 field_17528 = register("hay_block", 64); // HAY_BLOCK
    public static final class_1792 field_17531 = register("sugar_cane", 64); // SUGAR_CANE
    public static final class_1792 field_8726 = register("chicken", 64); // CHICKEN
    public static final class_1792 field_17516 = register("brown_mushroom", 64); // BROWN_MUSHROOM
    public static final class_1792 field_8602 = register("grass", 64); // GRASS
    public static final class_1792 field_8491 = register("dandelion", 64); // DANDELION
    public static final class_1792 field_8618 = register("turtle_egg", 64); // TURTLE_EGG
    public static final class_1792 field_8242 = register("bone_block", 64); // BONE_BLOCK
    public static final class_1792 field_8626 = register("tnt", 64); // TNT

    private static class_1792 register(String name, int maxCount) {
        // Each entry is a plain item with only a stack size, even those that are block items in
        // Minecraft, and only these names are registered.
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name), new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }
}
