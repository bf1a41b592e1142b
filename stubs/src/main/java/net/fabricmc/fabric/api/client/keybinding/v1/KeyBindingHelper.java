package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

// Stand-in for Fabric API's KeyBindingHelper: the registered key bindings.
public class KeyBindingHelper {
    public static final List<class_304> KEYS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 key) {
        // Duplicates are kept here; Fabric API throws on a repeat.
        KEYS.add(key);
        return key;
    }
}
