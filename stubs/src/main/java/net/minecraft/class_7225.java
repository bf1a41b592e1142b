package net.minecraft;

import java.util.Map;

// Stand-in for Minecraft 1.19.4's RegistryWrapper: the entries of one registry, and a lookup of all of them.
public interface class_7225<T> {
    Map<class_5321<?>, Object> entries();

    // Stand-in for RegistryWrapper.WrapperLookup
    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry);
    }

    // Stand-in for RegistryWrapper.Impl
    interface class_7226<T> extends class_7225<T> {
    }
}
