package org.lwjgl.opengl;

// Stand-in for LWJGL's GL11: there is no GL context, so flushing does nothing.
public class GL11 {
    public static void glFlush() {
    }
}
