package toe.awake.networking.packet;

import net.minecraft.class_1308;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import toe.awake.GameTest;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConversationTest extends GameTest {
    @Test
    void speakToMobStartsReplacesAndEndsConversations() throws Exception {
        run("spawn villager 8 64 0", "spawn wolf -3 64 0", "look 1");
        assertEquals("[chat] You started a conversation with the Villager.\n", run("key speak_to_mob"));
        run("tick 60");
        double x = this.<class_1308>entity(1).method_23317();
        // Spawned at x = 8, the villager must have walked below x = 4 within 60 ticks.
        assertTrue(x < 4, "the villager comes to the player: " + x);
        // A second conversation replaces the first and clears the villager's goals.
        assertEquals("[chat] Your conversation with the Villager was replaced by a conversation with the Wolf.\n", run("look 2", "key speak_to_mob"));
        assertTrue(run("info 1").contains("goals=[]"));
        assertTrue(run("info 2").contains("goals=[1:ConverseWithPlayer"));
        assertEquals("[chat] You ended your conversation with the Wolf.\n", run("key speak_to_mob"));
        assertTrue(run("info 2").contains("goals=[]"));
        assertNull(((IMobEntity) entity(2)).getConversingWith());
        // With no conversation, typed text goes to chat as usual.
        assertEquals("[chat] <Player> hi all\n", run("hi all"));
    }

    @Test
    void endConversationEndsOnlyTheConversationUnderWay() throws Exception {
        run("spawn villager", "spawn wolf", "look 1", "key speak_to_mob");
        class_3222 player = game.player;
        class_1308 villager = entity(1), wolf = entity(2);
        // Ending a conversation with a mob that is not in it changes nothing.
        HandleConversationC2SPacket.endConversation(player, wolf, true);
        assertEquals(villager, ((IPlayerEntity) player).getMobConversingWith());
        assertEquals(player, ((IMobEntity) villager).getConversingWith());
        assertTrue(run("info 1").contains("goals=[1:ConverseWithPlayer"));
        // Ending the conversation under way clears both sides and the villager's goals.
        HandleConversationC2SPacket.endConversation(player, villager, false);
        assertNull(((IPlayerEntity) player).getMobConversingWith());
        assertNull(((IMobEntity) villager).getConversingWith());
        assertTrue(run("info 1").contains("goals=[]"));
        assertEquals("[chat] You are not in a conversation with any mob.\n", run("tick 31", "key display_messages"));
    }
}
