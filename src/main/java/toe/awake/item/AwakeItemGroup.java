/*
 * Builds the mod's creative item group with a translated title and an item icon; AWAKE stays null
 * until registerItemGroups runs, so call it before AwakeItems.registerItems adds entries.
 */
package toe.awake.item;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class AwakeItemGroup {
    public static class_1761 AWAKE;

    /**
     * Registers the item groups for the mod.
     */

    public static void registerItemGroups() {
        AWAKE = FabricItemGroup.builder(new class_2960("awake", "awake"))
                .method_47321(class_2561.method_43471("itemgroup.awake"))
                .method_47320(() -> new class_1799(class_1802.field_27063))
                .method_47324();
    }
}
