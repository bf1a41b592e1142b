package net.minecraft;

// Stand-in for Minecraft 1.19.4's Registerable: where a bootstrap registers its entries.
public interface class_7891<T> {
    class_6880<T> method_46838(class_5321<T> key, T value);
}
