package toe.awake.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import toe.awake.entity.behaviour.AIFunctions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FormatterTest {
    private static final UUID MOB = UUID.randomUUID();
    private static final AIParams PARAMS = new AIParams("Steve", "gpt-4o", "http://localhost/v1/chat/completions");
    /**
     * true marks the player's messages; they become "user" roles and the others "assistant".
     */
    private static final List<Message> CONVERSATION = List.of(
            new Message(MOB, 1, "hello there", true),
            new Message(MOB, 2, "Hello, traveller.\nFUNCTION: NONE", false),
            new Message(MOB, 3, "where is the village?", true));

    @Test
    void validateResponseSplitsReplyFunctionAndArgument() throws Exception {
        // The function name is matched in any case; the argument is what follows the first
        // underscore, or null when absent.
        assertArrayEquals(new String[]{"It lies east of here.", "LOCATE", "village_plains"},
                Formatter.validateResponse("It lies east of here.\nFUNCTION: LOCATE_village_plains"));
        assertArrayEquals(new String[]{"I'm coming!", "FOLLOW", null},
                Formatter.validateResponse("I'm coming!\nfunction: follow"));
    }

    @Test
    void validateResponseRejectsReplyWithoutKnownFunction() {
        // No function line, an unknown function, and LOCATE without its argument are all rejected.
        assertThrows(Exception.class, () -> Formatter.validateResponse("Just chatting, no function."));
        assertThrows(Exception.class, () -> Formatter.validateResponse("Watch me!\nFUNCTION: DANCE"));
        assertThrows(Exception.class, () -> Formatter.validateResponse("Let me think.\nFUNCTION: LOCATE"));
    }

    @Test
    void requestListsEveryFunctionAndTheConversationInOrder() {
        JsonObject request = Formatter.formatMessagesForOpenAI(CONVERSATION, PARAMS, "Villager", null, null, "", 0, null, false);
        assertEquals("gpt-4o", request.get("model").getAsString());
        assertEquals("Steve", request.get("user").getAsString());
        JsonArray messages = request.getAsJsonArray("messages");
        // One system prompt plus the three conversation messages.
        assertEquals(4, messages.size());
        String prompt = messages.get(0).getAsJsonObject().get("content").getAsString();
        assertEquals("system", messages.get(0).getAsJsonObject().get("role").getAsString());
        for (AIFunctions function : AIFunctions.values()) {
            assertTrue(prompt.contains(function.name() + ": " + function.getDescription()), function.name());
        }
        String[] roles = {"user", "assistant", "user"};
        for (int i = 0; i < 3; i++) {
            JsonObject message = messages.get(i + 1).getAsJsonObject();
            assertEquals(roles[i], message.get("role").getAsString());
            assertEquals(CONVERSATION.get(i).content(), message.get("content").getAsString());
        }
    }

    @Test
    void systemMessageAndImageGoAfterTheConversation() {
        JsonArray messages = Formatter.formatMessagesForOpenAI(CONVERSATION, PARAMS, "Villager", null, null, "", 0,
                "You have completed a task.", false).getAsJsonArray("messages");
        // The extra text follows the conversation at index 4 as a system message.
        JsonObject last = messages.get(4).getAsJsonObject();
        assertEquals("system", last.get("role").getAsString());
        assertEquals("You have completed a task.", last.get("content").getAsString());

        messages = Formatter.formatMessagesForOpenAI(CONVERSATION, PARAMS, "Villager", null, null, "", 0,
                "iVBORw0KGgo=", true).getAsJsonArray("messages");
        // With the image flag it becomes a user message whose second content part is a PNG data
        // URL.
        last = messages.get(4).getAsJsonObject();
        assertEquals("user", last.get("role").getAsString());
        String url = last.getAsJsonArray("content").get(1).getAsJsonObject()
                .getAsJsonObject("image_url").get("url").getAsString();
        assertEquals("data:image/png;base64,iVBORw0KGgo=", url);
    }

    @Test
    void extractMessageFromResponseReadsContentOrDetail() {
        // Reads the first choice's content, else the detail error text, else null.
        assertEquals("Hi!\nFUNCTION: NONE", OpenAIAsyncRequest.extractMessageFromResponse(
                "{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"Hi!\\nFUNCTION: NONE\"}}]}"));
        assertEquals("The model 'x' does not exist", OpenAIAsyncRequest.extractMessageFromResponse("{\"detail\":\"The model 'x' does not exist\"}"));
        assertNull(OpenAIAsyncRequest.extractMessageFromResponse("{}"));
    }
}
