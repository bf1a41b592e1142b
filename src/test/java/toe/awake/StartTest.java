package toe.awake;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3853;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import toe.awake.block.AwakeBlocks;
import toe.awake.block.entity.AwakeBlockEntities;
import toe.awake.item.AwakeItemGroup;
import toe.awake.item.AwakeItems;
import toe.awake.networking.AwakePackets;
import toe.awake.villager.AwakeVillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Checks that the mod's entrypoints registered its items, blocks, screen handlers, villager
 * profession, point of interest, packet channels, key bindings and commands.
 */
class StartTest extends GameTest {
    private static class_2960 id(String path) {
        return new class_2960("awake", path);
    }

    @Test
    void startRegistersTheModsContent() throws Exception {
        assertEquals(AwakeItems.EMPTY_PHOTO, class_7923.field_41178.method_17966(id("empty_photo")).orElseThrow());
        assertEquals(AwakeItems.PHOTO, class_7923.field_41178.method_17966(id("photo")).orElseThrow());
        // The item group holds exactly the two photo items and the quest table's item, in any
        // order.
        assertEquals(Set.of(AwakeItems.EMPTY_PHOTO, AwakeItems.PHOTO, class_7923.field_41178.method_17966(id("quest_table")).orElseThrow()),
                Set.copyOf(AwakeItemGroup.AWAKE.contents()));
        assertEquals(AwakeBlocks.QUEST_TABLE, class_7923.field_41175.method_17966(id("quest_table")).orElseThrow());
        assertInstanceOf(class_1747.class, class_7923.field_41178.method_17966(id("quest_table")).orElseThrow());
        assertEquals(AwakeBlockEntities.QUEST_TABLE, class_7923.field_41181.method_17966(id("quest_table")).orElseThrow());
        assertEquals(Awake.QUEST_TABLE_SCREEN_HANDLER, class_7923.field_41187.method_17966(id("quest_table")).orElseThrow());
        assertEquals(Awake.PHOTO_SCREEN_HANDLER, class_7923.field_41187.method_17966(id("photo")).orElseThrow());
        assertEquals(AwakeVillagers.QUESTMASTER, class_7923.field_41195.method_17966(id("questmaster")).orElseThrow());
        assertEquals(AwakeVillagers.QUEST_TABLE_POI, class_7923.field_41128.method_17966(id("quest_table_poi")).orElseThrow());
        // The questmaster's workstation is the quest table point of interest.
        assertEquals(id("quest_table_poi"), AwakeVillagers.QUESTMASTER.workstation().method_29177());
        // Exactly one trade at level 1, the map sold for emeralds.
        assertEquals(1, class_3853.trades(AwakeVillagers.QUESTMASTER, 1).size());
        // Client-to-server channels need a server handler; server-to-client ones below need a
        // client handler.
        for (class_2960 c2s : List.of(AwakePackets.HANDLE_CONVERSATION, AwakePackets.DISPLAY_MESSAGES, AwakePackets.SEND_MOB_POV, AwakePackets.TAKE_PHOTO,
                AwakePackets.REQUEST_QUESTS, AwakePackets.COMPLETE_QUEST, AwakePackets.STOP_ALL_MOBS, AwakePackets.RECALL, AwakePackets.EMERGE))
            assertTrue(ServerPlayNetworking.registered(c2s), c2s.toString());
        for (class_2960 s2c : List.of(AwakePackets.DISPLAY_REPLY, AwakePackets.CAPTURE_MOB_POV, AwakePackets.QUESTS_TO_CLIENT))
            assertTrue(ClientPlayNetworking.registered(s2c), s2c.toString());
        // A list comparison, so the key bindings must also be registered in this order.
        assertEquals(List.of("key.awake.speak_to_mob", "key.awake.display_messages", "key.awake.stop_all_mobs", "key.awake.recall", "key.awake.emerge"),
                KeyBindingHelper.KEYS.stream().map(class_304::method_1431).toList());
        // A command counts as registered if the game does not answer with the unknown-command
        // error.
        for (String command : List.of("/setai gpt-4o " + AI, "/clearallmessages", "/replyinhud false"))
            assertFalse(run(command).contains("Unknown or incomplete command"), command);
    }
}
