package toe.awake.block;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3614;
import net.minecraft.class_7923;

import toe.awake.Awake;
import toe.awake.item.AwakeItemGroup;

public class AwakeBlocks {
    private static final String SIMPLE_NAME = AwakeBlocks.class.getSimpleName();
    /**
     * Runs when AwakeBlocks is first loaded, so registration happens on the first call to
     * registerAwakeBlocks.
     */
    public static final class_2248 QUEST_TABLE = registerBlock("quest_table",
        new QuestTableBlock(FabricBlockSettings.of(class_3614.field_15932).strength(4.0f).requiresTool()),
        AwakeItemGroup.AWAKE);

    /**
     * The body only logs. The call exists to load the class and run the static registration above.
     */
    public static void registerAwakeBlocks() {
        Awake.LOGGER.info("@{}: Registering blocks.", SIMPLE_NAME);
    }

    /**
     * Each call adds its own listener that puts this one item into the given group.
     */
    private static class_1792 registerBlockItem(String name, class_2248 block, class_1761 itemGroup) {
        class_1792 item = class_2378.method_10230(class_7923.field_41178, new class_2960(Awake.MOD_ID, name),
            new class_1747(block, new FabricItemSettings()));
        ItemGroupEvents.modifyEntriesEvent(itemGroup).register(content -> content.method_45421(item));
        return item;
    }

    private static class_2248 registerBlock(String name, class_2248 block, class_1761 itemGroup) {
        // The block item and the block share the same id, "awake:quest_table" for QUEST_TABLE.
        registerBlockItem(name, block, itemGroup);
        return class_2378.method_10230(class_7923.field_41175, new class_2960(Awake.MOD_ID, name), block);
    }
}
