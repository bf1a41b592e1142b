package net.minecraft;

// Stand-in for Minecraft 1.19.4's WorldRenderer: the renderer is not rebuilt, so rendering draws nothing.
public class class_761 {
    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline) {
    }
}
