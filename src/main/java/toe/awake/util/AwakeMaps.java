package toe.awake.util;

import java.util.Map;

import net.minecraft.class_1308;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1493;
import net.minecraft.class_1498;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_4019;

public class AwakeMaps {
    // The gift each kind of mob likes; never the item it is fed, tamed or bred with
    private static final Map<Class<? extends class_1308>, class_1792> LIKEABLE_ITEMS = Map.ofEntries(
            Map.entry(class_1646.class, class_1802.field_8687),  // villager: EMERALD
            Map.entry(class_1493.class, class_1802.field_8600),  // wolf: STICK
            Map.entry(class_1430.class, class_1802.field_17528), // cow: HAY_BLOCK
            Map.entry(class_1498.class, class_1802.field_17531), // horse: SUGAR_CANE
            Map.entry(class_4019.class, class_1802.field_8726),  // fox: CHICKEN
            Map.entry(class_1452.class, class_1802.field_17516), // pig: BROWN_MUSHROOM
            Map.entry(class_1472.class, class_1802.field_8602),  // sheep: GRASS
            Map.entry(class_1428.class, class_1802.field_8491),  // chicken: DANDELION
            Map.entry(class_1642.class, class_1802.field_8618),  // zombie: TURTLE_EGG
            Map.entry(class_1613.class, class_1802.field_8242),  // skeleton: BONE_BLOCK
            Map.entry(class_1548.class, class_1802.field_8626)); // creeper: TNT

    /**
     * The item a mob likes to be given as a gift.
     *
     * @param mob The mob
     * @return The item it likes, or null for a mob that likes nothing
     */
    public static class_1792 getLikeableItem(class_1308 mob) {
        for (Map.Entry<Class<? extends class_1308>, class_1792> entry : LIKEABLE_ITEMS.entrySet()) {
            if (entry.getKey().isInstance(mob)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
