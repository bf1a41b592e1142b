package net.fabricmc.fabric.api.object.builder.v1.world.poi;

import java.util.Set;

import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4158;
import net.minecraft.class_7923;

// Stand-in for Fabric API's PointOfInterestHelper.
public class PointOfInterestHelper {
    public static class_4158 register(class_2960 id, int ticketCount, int searchDistance, Set<class_2680> blocks) {
        return class_2378.method_10230(class_7923.field_41128, id, new class_4158(blocks, ticketCount, searchDistance));
    }
}
