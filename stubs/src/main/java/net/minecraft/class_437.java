package net.minecraft;

// Stand-in for Minecraft 1.19.4's Screen.
public abstract class class_437 {
    public final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }
}
