package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.List;

// Stand-in for Minecraft 1.19.4's ChunkGenerator: locates the nearest placed structure of the given kinds.
public class class_2794 {
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> kinds, class_2338 center, int radius, boolean skipReferenced) {
        Pair<class_2338, class_6880<class_3195>> nearest = null;
        double best = radius * 16.0 * radius * 16.0;
        for (class_6880<class_3195> kind : kinds.entries) {
            // Only positions recorded by placeStructure are found, and skipReferenced is ignored;
            // Minecraft searches where world generation would place the structures.
            for (class_2338 pos : world.structures.getOrDefault(kind.comp_349(), List.of())) {
                double d = pos.method_40081(center.method_10263(), center.method_10264(), center.method_10260());
                if (d <= best) {
                    best = d;
                    nearest = Pair.of(pos, kind);
                }
            }
        }
        return nearest;
    }
}
