package net.minecraft;

// Stand-in for Minecraft 1.19.4's RegistryEntry: holds a registered value.
public class class_6880<T> {
    private final T value;

    public class_6880(T value) { this.value = value; }

    public T comp_349() { return value; }
}
