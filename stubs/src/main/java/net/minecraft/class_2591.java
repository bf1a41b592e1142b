package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

// Stand-in for Minecraft 1.19.4's BlockEntityType: makes the block entities of its blocks.
public class class_2591<T extends class_2586> {
    final BiFunction<class_2338, class_2680, T> factory;
    final Set<class_2248> blocks;

    public class_2591(BiFunction<class_2338, class_2680, T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }
}
