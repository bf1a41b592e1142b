package toe.awake.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

import org.jetbrains.annotations.Nullable;

import toe.awake.block.entity.QuestTableBlockEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.screen.QuestTableGUI;

public class QuestTableBlock extends class_2237 implements class_2343 {
    public QuestTableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458; // set this block to always render its model (only needed for entity block models)
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The screen opens only on the server. The client still returns success, so both sides
        // treat the use as handled.
        if (!world.field_9236) { // If server
            class_3908 screenHandlerFactory = this.createScreenHandlerFactory(state, world, pos, player);
            // Null when no QuestTableBlockEntity is at pos. Nothing opens then, but success is
            // still returned.
            if (screenHandlerFactory != null) player.method_17355(screenHandlerFactory);
        }
        return class_1269.field_5812; // Return success
    }

    @Nullable
    public class_3908 createScreenHandlerFactory(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof QuestTableBlockEntity) {
            // Quests come from the player who used the block, captured from method_9534, and not
            // from innerPlayer. The screen title is empty text.
            return new class_747((syncId, inventory, innerPlayer) ->
                    new QuestTableGUI(syncId, inventory, class_3914.method_17392(world, pos), ((IPlayerEntity) player).getQuests()),
                    class_2561.method_43470(""));
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every placed quest table gets a QuestTableBlockEntity, which createScreenHandlerFactory
        // requires before it opens anything.
        return new QuestTableBlockEntity(pos, state);
    }
}
