package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

// Stand-in for Blaze3d's RenderSystem: the renderer is not rebuilt, so binding a texture does nothing.
public class RenderSystem {
    public static void setShaderTexture(int unit, class_2960 texture) {
    }
}
