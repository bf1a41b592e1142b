package net.minecraft;

import java.util.List;

// Stand-in for Minecraft 1.19.4's RegistryEntryList: a list of registry entries.
public class class_6885<T> {
    final List<class_6880<T>> entries;

    private class_6885(List<class_6880<T>> entries) { this.entries = entries; }

    @SafeVarargs
    public static <T> class_6885<T> method_40246(class_6880<T>... entries) { return new class_6885<>(List.of(entries)); }
}
