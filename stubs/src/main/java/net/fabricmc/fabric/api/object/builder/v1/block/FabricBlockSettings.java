package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_3614;
import net.minecraft.class_4970;

// Stand-in for Fabric API's FabricBlockSettings (the stand-in blocks keep no material, strength or tool).
public class FabricBlockSettings extends class_4970.class_2251 {
    public static FabricBlockSettings of(class_3614 material) { return new FabricBlockSettings(); }

    public FabricBlockSettings strength(float strength) { return this; }

    public FabricBlockSettings requiresTool() { return this; }
}
