/*
 * Client handler that reads an NBT compound from the server, takes its "Quests" list of compound
 * tags, rebuilds each entry with Quest.fromNbt and stores the result on the local player through
 * IPlayerEntity.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

import toe.awake.Awake;
import toe.awake.entity.data.Quest;
import toe.awake.interfaces.IPlayerEntity;

public class QuestsToClientS2CPacket {
    private static final String SIMPLE_NAME = QuestsToClientS2CPacket.class.getSimpleName();
    public static void receive(class_310 mc, class_634 clientPlayNetworkHandler, class_2540 buf, PacketSender packetSender) {
        Awake.LOGGER.debug("@{}: Packet received", SIMPLE_NAME);
        class_2487 nbt = buf.method_10798();
        // 10 is the NBT compound tag type
        class_2499 quest_list = nbt.method_10554("Quests", 10);
        // Quests keep the order in which the server wrote them to the list.
        List<Quest> quests = new ArrayList<>();
        for (int i = 0; i < quest_list.size(); i++) {
            quests.add(Quest.fromNbt(quest_list.method_10602(i)));
        }

        // An empty list leaves the quests already stored on the player untouched instead of
        // clearing them.
        if (!quests.isEmpty()) {
            ((IPlayerEntity)mc.field_1724).setQuests(quests);
        }
    }
}
