/*
 * Adds per-player conversation and quest state to the entity it is mixed into, and drives the
 * exchanges with a remote chat-completion service. Messages are kept per mob UUID, and speakingTo
 * marks the one mob a conversation is open with. reply and asArray pull that mob's history,
 * emotional states and roles into a formatted request. Service responses arrive on another thread
 * and are handed back to the server thread before any state or player is touched. Conversations
 * and quests are written to and read from the entity's saved data, a default quest is kept in the
 * list on every save and load, and the quest list is pushed to the client after a quest is added
 * or quest generation fails.
 */
package toe.awake.mixin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_7439;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.Awake;
import toe.awake.entity.behaviour.AIFunctions;
import toe.awake.entity.data.Quest;
import toe.awake.entity.memory.History;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.networking.AwakePackets;
import toe.awake.settings.UserSettings;
import toe.awake.util.AIFunctionParams;
import toe.awake.util.AIParams;
import toe.awake.util.ConverseStatus;
import toe.awake.util.Formatter;
import toe.awake.util.Message;
import toe.awake.util.MobMaps;
import toe.awake.util.OpenAIAsyncRequest;
import toe.awake.util.QuestManager;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 implements IPlayerEntity {
    private static final String SIMPLE_NAME = PlayerEntityMixin.class.getSimpleName();

    /**
     * The mob the current conversation is with, or null when none is open; set and cleared only by
     * converse.
     */
    private class_1308 speakingTo = null;
    /**
     * Message history per mob UUID, with each list in the order its messages were added.
     */
    private final Map<UUID, List<Message>> conversations = new HashMap<>();
    private final List<Quest> quests = new ArrayList<>();
    /**
     * Stays null until readCustomDataFromNbt or setAIParams assigns it, and both request paths
     * pass it to the formatter and to the sender.
     */
    private AIParams aiParams;
    /**
     * One shared instance: questsToNbt and questsFromNbt add this same object to any player's list
     * that lacks a quest with its name.
     */
    private static final Quest DEFAULT_QUEST = new Quest(
            "Not enough iron!", class_1802.field_8620, 1, class_1802.field_8845,
            1, true,
            "Iron needed! Exchange 1 iron ingot for a gold sword. (too bad you can't melt the gold :p)",
            0, 0);

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public void addMessage(Message msg) {
        // Creates the list for a mob on its first message, so later messages for the same UUID
        // append in order.
        conversations.computeIfAbsent(msg.mobUUID(), k -> new ArrayList<>()).add(msg);
    }

    @Override
    public List<Message> getMessages(UUID uuid) {
        // For an unknown UUID a fresh empty list is returned but not stored, so adding to it
        // records nothing.
        return conversations.getOrDefault(uuid, new ArrayList<>());
    }


    /**
     * Uses the UUID of speakingTo, so it expects a conversation to be open.
     */
    @Override
    public List<Message> getMessages() {
        //noinspection DataFlowIssue
        return conversations.getOrDefault(speakingTo.method_5667(), new ArrayList<>());
    }

    @Override
    public JsonObject asArray(UUID mobUuid) {
        // Returns null when no conversation is open. Otherwise the messages come from mobUuid,
        // while the name, history, emotional states and roles come from speakingTo, with no system
        // message and no image.
        if (speakingTo != null) {
            String mobName = speakingTo.method_5864().method_5897().getString();
            List<History> histories = ((IMobEntity) speakingTo).getAllHistory();
            List<String> emotionalStates = ((IMobEntity) speakingTo).getEmotionalStates();
            String roles = ((IMobEntity) speakingTo).getRoles();
            long currentTime = method_37908().method_8532();
            return Formatter.formatMessagesForOpenAI(getMessages(mobUuid), getAIParams(), mobName, histories, emotionalStates, roles, currentTime, null, false);
        }
        return null;
    }

    @Override
    public void reply(UUID mobUuid, class_3222 displayTo, @Nullable String systemMessage, boolean isImage) {
        if (speakingTo != null) {

            // Looked up by UUID in displayTo's world. The function parameters built below use this
            // mob, while the prompt context below is read from speakingTo.
            class_1308 mob = (class_1308) displayTo.method_14220().method_14190(mobUuid); // the mob this request is made for
            List<History> histories = ((IMobEntity) speakingTo).getAllHistory();
            List<String> emotionalStates = ((IMobEntity) speakingTo).getEmotionalStates();
            String roles = ((IMobEntity) speakingTo).getRoles();
            String mobName = speakingTo.method_5864().method_5897().getString();
            long currentTime = method_37908().method_8532();

            // Format the messages into the desired JSON structure
            JsonObject formattedRequest = Formatter.formatMessagesForOpenAI(getMessages(mobUuid), getAIParams(), mobName, histories, emotionalStates, roles, currentTime, systemMessage, isImage);
            Gson gson = new Gson();
            String jsonRequest = gson.toJson(formattedRequest);

            // Send the request asynchronously
            CompletableFuture<String> responseFuture = OpenAIAsyncRequest.sendAsyncRequestToOpenAI(jsonRequest, getAIParams());

            // Process the response on the server thread, which logs what fails there
            responseFuture.thenAccept(response -> displayTo.field_13995.execute(() -> {
                // Get the returned reply from the AI
                String rawAIReply = OpenAIAsyncRequest.extractMessageFromResponse(response);
                Awake.LOGGER.info("@{}: Response from AI: {}", SIMPLE_NAME, rawAIReply);

                // validateResponse yields the cleaned reply at index 0, the AIFunctions constant
                // name at index 1 and the function argument at index 2, as the code below reads
                // them; if it throws, the array stays empty and clean keeps the code below from
                // indexing it.
                String[] pair = new String[0];
                boolean clean = true;
                try {
                    // Attempt to validate the response
                    pair = Formatter.validateResponse(rawAIReply);
                } catch (Exception e) {
                    // If an exception occurs, it might be a valid Open AI error message
                    clean = false;

                    Awake.LOGGER.warn("@{}: Invalid response retrieved from AI. Details below...", SIMPLE_NAME);
                    Awake.LOGGER.warn("@{}: {}", SIMPLE_NAME, e);

                    // Try and see if the detail key exists in the response json object.
                    // If it does, this was likely an error returned from the api, and therefore needs to be shown to the player.
                    JsonObject responseObj = JsonParser.parseString(response).getAsJsonObject();
                    // The player is only shown something when the body carries a detail field; any
                    // other failure is only logged.
                    if (responseObj.has("detail")) {
                        class_2561 text = class_2561.method_43470(responseObj.get("detail").getAsString()).method_10862(class_2583.field_24360.method_10977(class_124.field_1061));

                        // Show the API error message above the hotbar
                        displayTo.field_13987.method_14364(new class_7439(text, true));
                    }
                }

                if (clean) {
                    // The name must match an AIFunctions constant exactly, since Enum.valueOf
                    // throws for any other string.
                    AIFunctions functions = AIFunctions.valueOf(pair[1]);
                    AIFunctionParams params;

                    // LOCATE takes pair[2] as a plain string and skips storing or showing the
                    // reply; every other function gets pair[2] resolved through MobMaps instead.
                    if (functions == AIFunctions.LOCATE) {
                        params = new AIFunctionParams(mob, null, displayTo, pair[2], false);
                    }
                    else {
                        // Set the reply to the cleaned version, leaving out remnants of the format
                        String cleanedAIReply = pair[0];
                        // The raw reply, not the cleaned one, goes into the history, so later
                        // requests see the full formatted text.
                        Message msg = new Message(mobUuid, method_37908().method_8532(), rawAIReply, false);
                        addMessage(msg);
                        // With the HUD setting on, the cleaned reply and then the int 180 are
                        // written, and the DISPLAY_REPLY handler must read them back in that
                        // order.
                        if (UserSettings.isReplyInHud()) {
                            class_2540 buf = PacketByteBufs.create();
                            buf.method_10814(cleanedAIReply);
                            buf.writeInt(180);
                            ServerPlayNetworking.send(displayTo, AwakePackets.DISPLAY_REPLY, buf);
                        } else {
                            // Send the reply as a chat message
                            displayTo.method_43496(class_2561.method_43470(cleanedAIReply));
                        }
                        params = new AIFunctionParams(
                                mob, MobMaps.getMobClass(pair[2]), displayTo, null, false);
                    }
                    // Run the function from the AI's response
                    functions.run(params);
                }
            }));
        }
    }

    /**
     * Runs at the end of the save, so these two entries are added alongside the entity's own data.
     */
    @Inject(method = "writeCustomDataToNbt", at = @At("RETURN"))
    public void writeCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        // The value is itself a compound holding another Conversations key, so the saved path is
        // Conversations inside Conversations, which is what conversationsFromNbt reads.
        nbt.method_10566("Conversations", this.conversationsToNbt());
        // Saving also appends the default quest to the live list if it is missing.
        nbt.method_10566("Quests", this.questsToNbt());
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("RETURN"))
    public void readCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        // Rebuilt on every load from the entity's display name and fixed model and endpoint
        // values, replacing any parameters set earlier through setAIParams.
        aiParams = new AIParams(this.method_5476().getString(), "gpt-4o", "https://chat-relay.example/chat/completions");
        conversationsFromNbt(nbt);
        questsFromNbt(nbt);
    }

    public class_2487 conversationsToNbt() {
        class_2487 compound = new class_2487();
        class_2487 conversationData = new class_2487();

        // One list tag per mob, keyed by the UUID's string form; a mob with an empty history still
        // gets an empty tag.
        for (Map.Entry<UUID, List<Message>> entry : conversations.entrySet()) {
            class_2499 messagesList = new class_2499();

            for (Message msg : entry.getValue()) {
                messagesList.add(msg.toNbt());
            }

            conversationData.method_10566(entry.getKey().toString(), messagesList);
        }

        compound.method_10566("Conversations", conversationData);
        return compound;
    }

    public void conversationsFromNbt(class_2487 compound) {
        // Nothing is loaded if the outer entry is absent or not a compound.
        if (compound.method_10573("Conversations", 10)) { // NbtElement.COMPOUND_TYPE is 10
            class_2487 conversationData = compound.method_10562("Conversations").method_10562("Conversations");
            // Entries go into the existing map without clearing it, so a loaded UUID replaces any
            // history already held for it while other mobs are kept.
            for (String key : conversationData.method_10541()) {
                try {
                    UUID mobUUID = UUID.fromString(key);
                    class_2499 messageList = conversationData.method_10554(key, 10); // NbtElement.COMPOUND_TYPE is 10
                    List<Message> messages = new ArrayList<>();
                    for (int i = 0; i < messageList.size(); i++) {
                        messages.add(Message.fromNbt(messageList.method_10602(i)));
                    }
                    conversations.put(mobUUID, messages);
                } catch (IllegalArgumentException e) {
                    // A key that is not a valid UUID is logged and skipped, and the remaining keys
                    // still load.
                    Awake.LOGGER.error("@{}: Error parsing UUID from NBT: {}", PlayerEntityMixin.class.getSimpleName(), key);
                }
            }
        }
    }

    @Override
    public class_2499 questsToNbt() {
        // Create an empty list to add to
        class_2499 quest_list = new class_2499();
        // Matched by name only, so any quest with the default's name counts; when none matches,
        // the default is added to the live list, not just to the output.
        boolean questExists = quests.stream().anyMatch(quest -> quest.getName().equals("Not enough iron!"));
        if (!questExists) {
            quests.add(DEFAULT_QUEST);
        }

        // Add each quest in the player's data to it
        for (Quest quest : quests) {
            quest_list.add(quest.toNbt());
        }

        return quest_list;
    }

    private void questsFromNbt(class_2487 nbt) {
        // Clearing first makes a load replace the list rather than merge with it.
        quests.clear(); // Clear any existing quests before loading from NBT
        class_2499 quest_list = nbt.method_10554("Quests", 10);
        for (int i = 0; i < quest_list.size(); i++) {
            class_2487 questNbt = quest_list.method_10602(i);
            quests.add(Quest.fromNbt(questNbt));
        }
        Awake.LOGGER.info("@{}: Loaded quests data: {}", SIMPLE_NAME, quests);
        // Ensures the default quest is present after every load, even when the saved list was
        // empty.
        boolean questExists = quests.stream().anyMatch(quest -> quest.getName().equals("Not enough iron!"));
        if (!questExists) {
            quests.add(DEFAULT_QUEST);
        }
    }

    @Override
    public void clearAllMessages() {
        conversations.clear();
    }

    @Override
    public void clearMessages(UUID uuid) {
        // After removal, getMessages returns a fresh empty list for that mob.
        conversations.remove(uuid);
    }


    /**
     * Works as a toggle. For example, with speakingTo null, converse(p, A) gives STARTED;
     * converse(p, B) then gives REPLACED and points speakingTo at B; converse(p, B) again gives
     * ENDED and leaves speakingTo null.
     */
    @Override
    public ConverseStatus converse(class_3222 player, class_1308 mob) {
        // Check if we're starting a conversation with this mob again
        if (speakingTo == mob) {
            // Compared by reference, so only the same mob object ends the conversation; that mob's
            // conversing player is cleared too.
            speakingTo = null; // Stop speaking to mob
            ((IMobEntity)mob).setConversingWith(null);
            return ConverseStatus.ENDED;
        }

        // We're starting a conversation anew
        boolean replacing = speakingTo != null;
        // On a replace only speakingTo moves to the new mob, and the new mob is told which player
        // is talking to it.
        speakingTo = mob;
        ((IMobEntity) mob).setConversingWith(player);

        return replacing ? ConverseStatus.REPLACED : ConverseStatus.STARTED;
    }

    @Override
    public class_1308 getMobConversingWith() {
        return speakingTo;
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public void generateNewQuest(class_3222 player, @Nullable class_2338 blockPos) {
        // The request is built from the quests this player already holds.
        Awake.LOGGER.info("@{}: Generating a new quest for {}", SIMPLE_NAME, player.method_5476().getString());
        // Format the messages into the desired JSON structure
        JsonObject formattedRequest = Formatter.formatQuestRequestForOpenAI(quests, getAIParams());
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(formattedRequest);

        // Send the request asynchronously
        CompletableFuture<String> responseFuture = OpenAIAsyncRequest.sendAsyncRequestToOpenAI(jsonRequest, getAIParams());

        // Process the response on the server thread, which logs what fails there
        responseFuture.thenAccept(response -> player.field_13995.execute(() -> {
            // Get the returned reply from the AI
            String rawAIReply = OpenAIAsyncRequest.extractMessageFromResponse(response);

            // A null reply is taken to mean no API key, and the player is told that no quest was
            // made.
            if (rawAIReply != null) {
                // If validation throws, quest stays null, so only the failure branch runs and the
                // success branch below is skipped.
                Quest quest = null;
                try {
                    quest = QuestManager.validateQuestJson(rawAIReply);
                }
                catch (Exception e) {
                    Awake.LOGGER.error("@{}: An error occurred when trying to convert the AI's response to a quest. Logging error: {}\nLogging raw AI response: {}", SIMPLE_NAME, e, rawAIReply);
                    // Try and see if the detail key exists in the response json object.
                    // If it does, this was likely an error returned from the api, and therefore needs to be shown to the player.
                    JsonObject responseObj = JsonParser.parseString(response).getAsJsonObject();
                    if (responseObj.has("detail")) {
                        class_2561 text = class_2561.method_43470(responseObj.get("detail").getAsString()).method_10862(class_2583.field_24360.method_10977(class_124.field_1061));

                        // Show the API error message above the hotbar
                        player.field_13987.method_14364(new class_7439(text, true));
                    }

                    // After a failure the client still receives the full current quest list, which
                    // includes the default quest, and the failure pair of particle effects is
                    // shown.
                    class_2499 quest_list = questsToNbt();
                    class_2487 questsNbt = new class_2487();
                    questsNbt.method_10566("Quests", quest_list);
                    ServerPlayNetworking.send(player, AwakePackets.QUESTS_TO_CLIENT, PacketByteBufs.create().method_10794(questsNbt));
                    spawnParticles(player, blockPos, class_2398.field_11251, class_2398.field_11237);
                }
                // A valid quest is appended and synced through addQuest, followed by the other
                // pair of particle effects.
                if (quest != null) {
                    addQuest(quest, player);
                    spawnParticles(player, blockPos, class_2398.field_11211, class_2398.field_11248);
                }

            } else {
                this.method_43496(class_2561.method_43470("You have not set an API key. No quest was generated. Complete a repeatable quest to generate another quest."));
            }
        }));
    }

    private static void spawnParticles(class_3222 player, class_2338 blockPos, class_2394 primaryEffect, class_2394 secondaryEffect) {
        class_243 position;
        // A given block position is centred on the block, so (3, 64, -2) becomes (3.5, 64.5,
        // -1.5).
        if (blockPos != null) {
            position = new class_243(blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5);
        } else {
            // Fall back to the player's eye position
            position = player.method_19538().method_1031(0.0, player.method_5751(), 0.0);
        }

        // Ten calls with the primary effect and five with the secondary, all at the same point
        // with identical count and spread arguments.
        for (int i = 0; i < 10; i++) {
            player.method_14220().method_14166(player, primaryEffect, true, position.field_1352, position.field_1351, position.field_1350, 1, 0.1, 0.1, 0.1, 0.1);
        }

        for (int i = 0; i < 5; i++) {
            player.method_14220().method_14166(player, secondaryEffect, true, position.field_1352, position.field_1351, position.field_1350, 1, 0.1, 0.1, 0.1, 0.1);
        }
    }

    @SuppressWarnings("DataFlowIssue")
    private void addQuest(Quest quest, class_3222 player){
        Awake.LOGGER.info("@{}: Adding new quest for {}. Quest details: {}", SIMPLE_NAME, player.method_5476().getString(), quest);
        // Appended at the end; questsToNbt may then also append the default quest before the whole
        // list is serialized.
        quests.add(quest);
        class_2499 quest_list = questsToNbt();
        class_2487 nbt = new class_2487();
        nbt.method_10566("Quests", quest_list);
        // The client receives the full list under a Quests key, not just the new quest.
        ServerPlayNetworking.send(player, AwakePackets.QUESTS_TO_CLIENT, PacketByteBufs.create().method_10794(nbt));
    }

    @Override
    public List<Quest> getQuests() {
        // The live list is returned, so a caller's changes alter this player's quests and what is
        // saved.
        return quests;
    }

    @Override
    public void setQuests(List<Quest> questList) {
        // Copies the elements into the existing list instead of replacing the field, which stays
        // final.
        this.quests.clear();
        this.quests.addAll(questList);
    }

    @Override
    public Quest getDefaultQuest() {
        return DEFAULT_QUEST;
    }

    @Override
    public void setAIParams(AIParams aiParams) {
        this.aiParams = aiParams;
    }

    @Override
    public AIParams getAIParams() {
        return aiParams;
    }
}
