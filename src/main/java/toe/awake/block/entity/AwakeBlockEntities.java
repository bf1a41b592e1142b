/*
 * Holds the quest table's block entity type, built with FabricBlockEntityTypeBuilder from
 * QuestTableBlockEntity's constructor and AwakeBlocks.QUEST_TABLE, and stored under
 * awake:quest_table.
 */
package toe.awake.block.entity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import toe.awake.block.AwakeBlocks;

public class AwakeBlockEntities {

    /**
     * Stays null until registerBlockEntities runs, and QuestTableBlockEntity's constructor hands
     * it to its superclass.
     */
    public static class_2591<QuestTableBlockEntity> QUEST_TABLE;

    public static void registerBlockEntities(){
        QUEST_TABLE = class_2378.method_10230(class_7923.field_41181, new class_2960("awake", "quest_table"),
                FabricBlockEntityTypeBuilder.create(QuestTableBlockEntity::new, AwakeBlocks.QUEST_TABLE).build(null));
    }

}
