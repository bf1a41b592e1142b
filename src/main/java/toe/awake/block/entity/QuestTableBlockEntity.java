/*
 * Block entity for the quest table that also supplies its menu. createMenu builds a QuestTableGUI
 * from the sync id, the player's inventory, a class_3914 made from this entity's field_11863 and
 * field_11867, and the quests the player holds through IPlayerEntity.
 */
package toe.awake.block.entity;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;

import org.jetbrains.annotations.Nullable;

import toe.awake.interfaces.IPlayerEntity;
import toe.awake.screen.QuestTableGUI;

public class QuestTableBlockEntity extends class_2586 implements class_3908 {
    public QuestTableBlockEntity(class_2338 pos, class_2680 state) {
        super(AwakeBlockEntities.QUEST_TABLE, pos, state);
    }

    @Override
    public class_2561 method_5476() {
        // The name is an empty literal text.
        return class_2561.method_43470("");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The cast needs every player passed in to implement IPlayerEntity, or a
        // ClassCastException is thrown.
        return new QuestTableGUI(syncId, playerInventory, class_3914.method_17392(field_11863, field_11867),
                ((IPlayerEntity)player).getQuests());
    }

}
