package toe.awake;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every test starts already in a conversation with a villager, with the player's AI setting
 * pointed at the test server.
 */
class ChatTest extends GameTest {
    @BeforeEach
    void talkToAVillager() throws Exception {
        setAi();
        run("spawn villager", "look 1", "key speak_to_mob");
    }

    @Test
    void chatInAConversationGetsTheAisRepliesAndIsKept() throws Exception {
        // Speaking prints nothing at once; the reply only shows up after waiting.
        assertEquals("", run("hello there"));
        assertEquals("[chat] You said: \"hello there\"\n", run("wait"));
        assertEquals("[chat] You said: \"nice weather today\"\n", run("nice weather today", "wait"));
        // Stored replies keep the function line the AI appended, so each mob message spans two
        // lines.
        assertEquals("""
                [chat] Conversation with the Villager:
                [chat] <Player> hello there
                [chat] <Villager> You said: "hello there"
                FUNCTION: NONE
                [chat] <Player> nice weather today
                [chat] <Villager> You said: "nice weather today"
                FUNCTION: NONE
                """, run("tick 31", "key display_messages"));
    }

    @Test
    void replyInHudShowsTheNextReplyInTheOverlay() throws Exception {
        run("/replyinhud true");
        assertEquals("[overlay] You said: \"hi\"\n", run("hi", "wait"));
        run("/replyinhud false");
        assertEquals("[chat] You said: \"hi again\"\n", run("hi again", "wait"));
    }

    @Test
    void unknownModelShowsTheServicesDetail() throws Exception {
        // The setai confirmation is stripped so only the error remains; the quest table's request
        // to the AI must show the same detail.
        assertEquals("[actionbar] The model 'nosuchmodel' does not exist or you do not have access to it.\n",
                run("/setai nosuchmodel " + AI, "hi", "wait").replaceAll("\\[chat] AI set.*\n", ""));
        assertTrue(run("place awake:quest_table 2 64 0", "give iron_ingot", "useblock 2 64 0", "click Not enough iron!", "click Complete", "wait")
                .contains("[actionbar] The model 'nosuchmodel' does not exist or you do not have access to it.\n"));
    }

    @Test
    void unreachableServiceIsToldInTheActionBar() throws Exception {
        // Nothing listens on loopback port 1, so the request fails to connect.
        String url = "http://127.0.0.1:1/v1/chat/completions";
        assertEquals("[actionbar] Could not reach the AI service at " + url + ". Check it with /setai <model> <url>.\n",
                run("/setai gpt-4o " + url, "hi", "wait").replaceAll("\\[chat] AI set.*\n", ""));
    }

    @Test
    void clearMessagesEmptiesTheConversation() throws Exception {
        run("hello there", "wait", "/clearmessages");
        // Clearing leaves only the header, with no messages under it.
        assertEquals("[chat] Conversation with the Villager:\n", run("tick 31", "key display_messages"));
    }
}
