package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.19.4's DynamicRegistryManager: the registries a server loads (biomes, structures).
public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // An unknown key gives a new empty registry here, while the game throws.
        return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2378<>());
    }
}
