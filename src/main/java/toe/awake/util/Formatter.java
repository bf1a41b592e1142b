/*
 * Builds the JSON bodies for two kinds of chat-completions request and parses conversation
 * replies. formatMessagesForOpenAI sends a system prompt first, built from the player, mob,
 * feelings, roles, game time, memories and the AIFunctions list. The stored messages follow in
 * order, then an optional system message or image. validateResponse splits a reply into text,
 * function name and argument, and checks the name against the same AIFunctions enum.
 * formatQuestRequestForOpenAI sends the current quests as JSON and asks for a JSON object back,
 * and both builders share the message and request helpers for the envelope.
 */
package toe.awake.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import toe.awake.entity.behaviour.AIFunctions;
import toe.awake.entity.data.Quest;
import toe.awake.entity.memory.History;

/**
 * Builds the chat-completions requests sent to the AI and reads its replies.
 * A reply is what the mob says, then a last line "FUNCTION: NAME" or "FUNCTION: NAME_argument".
 */
public class Formatter {
    /**
     * Group 1 takes letters only and group 2 takes everything after the first underscore, since \w
     * includes underscores. "FUNCTION: LOCATE_village_plains" gives LOCATE and village_plains, so
     * only the letters before the first underscore can form a name.
     */
    private static final Pattern FUNCTION = Pattern.compile("FUNCTION:\\s*([A-Za-z]+)(?:_(\\w+))?", Pattern.CASE_INSENSITIVE);

    private static final String QUEST_PROMPT = """
            You write quests for a Minecraft player's quest table. The user message lists the player's quests as JSON.
            Write one new quest, unlike those, and answer with only this JSON object:
            {"name": "<short title>", "condition": "<id of the item the player hands in, e.g. minecraft:iron_ingot>", \
            "condition_count": <number>, "reward": "<id of the item given in return, e.g. minecraft:emerald>", \
            "reward_count": <number>, "isRepeatable": <true or false>, "description": "<one or two sentences>", \
            "level": <1 and up>}
            The more quests the player has, the higher the level, the counts and the reward.""";

    public static JsonObject formatMessagesForOpenAI(List<Message> messages, AIParams aiParams, String mobName,
                                                     @Nullable List<History> histories, @Nullable List<String> emotionalStates,
                                                     String roles, long currentTime, @Nullable String systemMessage, boolean isImage) {
        JsonArray array = new JsonArray();
        // The system prompt always comes first and the conversation follows it.
        array.add(message("system", systemPrompt(aiParams.playerName(), mobName, histories, emotionalStates, roles, currentTime)));
        for (Message msg : messages) {
            // A message from the player becomes role user, and any other message becomes role
            // assistant.
            array.add(message(msg.fromPlayer() ? "user" : "assistant", msg.content()));
        }
        // With isImage set, systemMessage holds base64 PNG data rather than text. With isImage set
        // but a null systemMessage, nothing is appended.
        if (systemMessage != null && isImage) {
            // The base64 PNG goes as an image data URL in a user message
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            text.addProperty("text", "Here is an image for you to see. Tell the player what you see in it.");
            JsonObject url = new JsonObject();
            url.addProperty("url", "data:image/png;base64," + systemMessage);
            JsonObject image = new JsonObject();
            image.addProperty("type", "image_url");
            image.add("image_url", url);
            JsonArray content = new JsonArray();
            content.add(text);
            content.add(image);
            JsonObject msg = new JsonObject();
            msg.addProperty("role", "user");
            msg.add("content", content);
            array.add(msg);
        } else if (systemMessage != null) {
            // Text goes last as a second system message, after the conversation.
            array.add(message("system", systemMessage));
        }
        // Shared envelope: the model, the user name and this message array.
        return request(aiParams, array);
    }

    private static String systemPrompt(String playerName, String mobName, @Nullable List<History> histories,
                                       @Nullable List<String> emotionalStates, String roles, long currentTime) {
        StringBuilder prompt = new StringBuilder("You are a " + mobName + " in the world of Minecraft, talking with the player "
                + playerName + ". Stay in character: you know only what a " + mobName + " would know. Keep replies short.\n");
        if (emotionalStates != null) {
            prompt.append("You feel: ").append(String.join(", ", emotionalStates)).append(".\n");
        }
        if (roles != null && !roles.isEmpty()) {
            prompt.append("Your roles (your trades):\n").append(roles).append("\n");
        }
        // Worked example: currentTime 30000 gives 30000 % 24000 = 6000, then 6000 / 1000 = 6, then
        // (6 + 6) % 24 = 12, so the line reads "day 1, 12:00". Tick 18000 of a day gives (18 + 6)
        // % 24 = 0, which is 00:00, and days count from 0.
        long hour = ((currentTime % 24000) / 1000 + 6) % 24; // Minecraft's day starts at 6:00
        prompt.append(String.format("It is now day %d, %02d:00.\n", currentTime / 24000, hour));
        // Entries are printed through History.toString in list order, so the list has to be passed
        // oldest first to match the heading.
        if (histories != null && !histories.isEmpty()) {
            prompt.append("What you remember, oldest first:\n");
            histories.forEach(history -> prompt.append("- ").append(history).append("\n"));
        }
        prompt.append("Functions you can use, exactly one in each reply:\n");
        // The same enum is checked in validateResponse, so a new constant is both offered to the
        // AI and accepted back.
        for (AIFunctions function : AIFunctions.values()) {
            prompt.append("- ").append(function.name()).append(": ").append(function.getDescription()).append("\n");
        }
        prompt.append("""
                Reply format: what you say to the player, then, on the last line, the function you use:
                FUNCTION: NAME
                Where the usage has an argument, join it with an underscore, using Minecraft ids: \
                FUNCTION: LOCATE_village_plains, FUNCTION: ATTACK_zombie. Example:
                Sure, I'll come along!
                FUNCTION: FOLLOW""");
        return prompt.toString();
    }

    /**
     * Reads a reply in the format the prompt asks for.
     *
     * @return {the reply, the function's name, its argument or null}
     * @throws Exception when the reply names no function, an unknown one, or lacks an argument its function needs
     */
    public static String[] validateResponse(String raw) throws Exception {
        if (raw == null) {
            throw new Exception("No reply from the AI");
        }
        Matcher matcher = FUNCTION.matcher(raw);
        int start = -1;
        String name = null;
        String argument = null;
        // When several matches appear, the last wins, and its start marks where the spoken text
        // ends.
        while (matcher.find()) { // the last one counts
            start = matcher.start();
            // Upper-cased so that "function: follow" still matches the constant FOLLOW.
            name = matcher.group(1).toUpperCase();
            argument = matcher.group(2);
        }
        if (name == null) {
            throw new Exception("No function in the AI's reply: " + raw);
        }
        // Only a missing argument is checked; an argument given to a function that needs none is
        // still returned.
        for (AIFunctions function : AIFunctions.values()) {
            if (function.name().equals(name)) {
                if (argument == null && function.requiresData()) {
                    throw new Exception("The function " + name + " needs an argument: " + raw);
                }
                // Example: "Sure!\nFUNCTION: ATTACK_zombie" gives {"Sure!", "ATTACK", "zombie"};
                // everything from the match onward is dropped from the text.
                return new String[]{raw.substring(0, start).trim(), name, argument};
            }
        }
        throw new Exception("Unknown function " + name + " in the AI's reply: " + raw);
    }

    public static JsonObject formatQuestRequestForOpenAI(List<Quest> quests, AIParams aiParams) {
        JsonArray current = new JsonArray();
        for (Quest quest : quests) {
            JsonObject json = new JsonObject();
            json.addProperty("name", quest.getName());
            // Items are written as identifier strings such as minecraft:iron_ingot, the form the
            // prompt asks the AI to answer in.
            json.addProperty("condition", class_7923.field_41178.method_10221(quest.getCondition()).toString());
            json.addProperty("condition_count", quest.getConditionCount());
            json.addProperty("reward", class_7923.field_41178.method_10221(quest.getReward()).toString());
            json.addProperty("reward_count", quest.getRewardCount());
            json.addProperty("isRepeatable", quest.isRepeatable());
            json.addProperty("description", quest.getDescription());
            current.add(json);
        }
        JsonArray array = new JsonArray();
        array.add(message("system", QUEST_PROMPT));
        // The whole list goes as one user message holding the JSON array as a string.
        array.add(message("user", current.toString()));
        JsonObject request = request(aiParams, array);
        // Asks for a JSON object; this also tells a quest request from a conversation
        JsonObject format = new JsonObject();
        format.addProperty("type", "json_object");
        request.add("response_format", format);
        return request;
    }

    private static JsonObject message(String role, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("role", role);
        msg.addProperty("content", content);
        return msg;
    }

    private static JsonObject request(AIParams aiParams, JsonArray messages) {
        JsonObject request = new JsonObject();
        // The model is the one last set with /setai for this player.
        request.addProperty("model", aiParams.model());
        // The user field carries the player's display name with each request.
        request.addProperty("user", aiParams.playerName());
        request.add("messages", messages);
        return request;
    }
}
