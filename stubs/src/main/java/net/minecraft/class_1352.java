package net.minecraft;

import java.util.EnumSet;

// Stand-in for Minecraft 1.19.4's Goal.
public abstract class class_1352 {
    EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() { return method_6264(); }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> controls) { this.controls = controls; }

    // Stand-in for Goal.Control
    public enum class_4134 {
        field_18405, // MOVE
        field_18406 // LOOK
    }
}
