/*
 * Keeps each player's quest list in memory, keyed by UUID, and mirrors it to one JSON file per
 * player under the quests directory. The constructor reads every file there once. assignNewQuest
 * and markQuestComplete change the in-memory list and then rewrite that player's whole file
 * through saveQuests. Static helpers turn free-form text holding a JSON object into a Quest,
 * checking each field and resolving item names through class_7923.field_41178, and they build
 * texture identifiers for items. The map is a plain HashMap with no locking.
 */
package toe.awake.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

import toe.awake.Awake;
import toe.awake.entity.data.Quest;

public class QuestManager {
	private static final String SIMPLE_NAME = QuestManager.class.getSimpleName();
	
	private static final Gson gson = new Gson();
	/**
	 * A relative path, so it resolves against the process's working directory; it holds one
	 * <uuid>.json file per player.
	 */
	private static final Path QUESTS_DIR = Paths.get("quests");
	
	/**
	 * Filled from disk in the constructor. A player absent here has no file loaded and no quests
	 * yet.
	 */
	private final Map<UUID, List<Quest>> playerQuests = new HashMap<>();

	public QuestManager() {
		// Loading also creates the directory that saveQuests writes into, so saving only works
		// after construction.
		loadAllQuests();
	}
	
	private void loadAllQuests() {
		try {
			Files.createDirectories(QUESTS_DIR);
			// Each file gets its own try, so a bad file is logged and skipped without stopping the
			// rest.
			try (Stream<Path> files = Files.list(QUESTS_DIR)) {
				files.forEach(file -> {
					try (FileReader reader = new FileReader(file.toFile())) {
						// replace drops every ".json" in the name. A name that isn't a UUID throws
						// IllegalArgumentException, which is caught below.
						UUID playerUUID = UUID.fromString(file.getFileName().toString().replace(".json", ""));
						
						// The TypeToken keeps the generic element type, so Gson builds Quest
						// objects rather than maps.
						Type questListType = new TypeToken<List<Quest>>() {}.getType();
						List<Quest> quests = gson.fromJson(reader, questListType);
						playerQuests.put(playerUUID, quests);
					} catch (IOException | IllegalArgumentException | JsonParseException ex) {
						// A file that can't be read, isn't named by a player's UUID or holds no quest list is skipped
						Awake.LOGGER.error("@{}: Could not load the quests of {}. Printing known stack trace.", SIMPLE_NAME, file);
						ex.printStackTrace();
					}
				});
			}
		} catch (IOException e) {
			Awake.LOGGER.error("@{}: An IO Exception has occurred. Printing known stack trace.", SIMPLE_NAME);
			e.printStackTrace();
		}
	}
	
	public List<Quest> getQuests(UUID playerUUID) {
		// An unknown player gets a new empty list that is never stored, so adding to it records
		// nothing.
		return playerQuests.getOrDefault(playerUUID, new ArrayList<>());
	}
	
	public void assignNewQuest(UUID playerUUID, Quest quest) {
		// computeIfAbsent creates and stores the list on a player's first quest. The save that
		// follows rewrites the file with the full list.
		playerQuests.computeIfAbsent(playerUUID, k -> new ArrayList<>()).add(quest);
		saveQuests(playerUUID);
	}
	
	/**
	 * Accepts text with extra words around the JSON: only the slice from the first '{' to the last
	 * '}' is parsed, so "Here: {"name":"x",...} Done" yields {"name":"x",...}. Every field is
	 * required and its kind is checked before it is read. Any failure throws with a message naming
	 * the field, and the quest is built with 0 as its last argument.
	 */
	public static Quest validateQuestJson(String response) throws Exception {
		int firstBrace = response.indexOf('{');
		int lastBrace = response.lastIndexOf('}');
		if (firstBrace == -1 || lastBrace == -1 || firstBrace > lastBrace) {
            throw new Exception("Invalid JSON response format: " + response);
        }

        String jsonResponse = response.substring(firstBrace, lastBrace + 1);
        
        JsonObject jsonObject;
        try {
			// Non-object JSON and parse errors both end in the catch, which rethrows one message
			// with the cause attached.
			JsonElement jsonElement = JsonParser.parseString(jsonResponse);
			if (!jsonElement.isJsonObject())
				throw new Exception("Invalid JSON response format: " + response);
			jsonObject = jsonElement.getAsJsonObject();
		} catch (Exception e) {
			throw new Exception("Invalid JSON response format: " + response, e);
		}

        // Validate fields
		if (!jsonObject.has("name") || !jsonObject.get("name").isJsonPrimitive())
			throw new Exception("Missing or invalid 'name' field.");
		// isJsonPrimitive also lets numbers and booleans through, and getAsString turns them into
		// text, so 5 becomes "5".
		String name = jsonObject.get("name").getAsString();

		if (!jsonObject.has("condition") || !jsonObject.get("condition").isJsonPrimitive())
			throw new Exception("Missing or invalid 'condition' field.");
		String conditionStr = jsonObject.get("condition").getAsString();
		// Throws if the name resolves to no entry, so an unknown condition rejects the whole
		// quest.
		class_1792 condition = validateItemIdentifier(conditionStr);
		
		if (!jsonObject.has("condition_count") || !jsonObject.get("condition_count").isJsonPrimitive()
				|| !jsonObject.get("condition_count").getAsJsonPrimitive().isNumber())
			throw new Exception("Missing or invalid 'condition_count' field.");
		// The isNumber check rejects quoted numbers such as "5" as well as plain text.
		int conditionCount = jsonObject.get("condition_count").getAsInt();

		if (!jsonObject.has("reward") || !jsonObject.get("reward").isJsonPrimitive())
			throw new Exception("Missing or invalid 'reward' field.");
		String rewardStr = jsonObject.get("reward").getAsString();
		class_1792 reward = validateItemIdentifier(rewardStr);

		if (!jsonObject.has("reward_count") || !jsonObject.get("reward_count").isJsonPrimitive()
				|| !jsonObject.get("reward_count").getAsJsonPrimitive().isNumber())
			throw new Exception("Missing or invalid 'reward_count' field.");
		int rewardCount = jsonObject.get("reward_count").getAsInt();
		
		if (!jsonObject.has("isRepeatable") || !jsonObject.get("isRepeatable").isJsonPrimitive()
				|| !jsonObject.get("isRepeatable").getAsJsonPrimitive().isBoolean())
			throw new Exception("Missing or invalid 'isRepeatable' field.");
		// Only a real JSON true or false passes; the string "true" fails isBoolean.
		boolean isRepeatable = jsonObject.get("isRepeatable").getAsBoolean();
		
		if (!jsonObject.has("description") || !jsonObject.get("description").isJsonPrimitive())
			throw new Exception("Missing or invalid 'description' field.");
		String description = jsonObject.get("description").getAsString();
		
		if (!jsonObject.has("level") || !jsonObject.get("level").isJsonPrimitive()
				|| !jsonObject.get("level").getAsJsonPrimitive().isNumber())
			throw new Exception("Missing or invalid 'level' field.");
		int level = jsonObject.get("level").getAsInt();
		
		return new Quest(name, condition, conditionCount, reward, rewardCount, isRepeatable, description, level, 0);
	}
	
	/**
	 * Prefixes minecraft: when there is no namespace. If the constructor throws, it retries as a
	 * texture path, so a failed "foo" becomes minecraft:textures/foo.png. A failure on that second
	 * attempt propagates.
	 */
	private static class_2960 validateIconIdentifier(String iconStr) throws Exception {
		try {
            if (!iconStr.contains(":"))
            	iconStr = "minecraft:" + iconStr;

            return new class_2960(iconStr);
        } catch (Exception e) {
            // iconStr may already carry the prefix from the try block, so this check keeps it from
            // being added twice.
            if (!iconStr.contains(":"))
            	iconStr = "minecraft:" + iconStr;

            if (!iconStr.contains("textures/"))
            	iconStr = iconStr.replace("minecraft:", "minecraft:textures/");

            if (iconStr.contains("textures/") && !iconStr.endsWith(".png"))
            	iconStr = iconStr + ".png";

            if (!iconStr.contains("/"))
                throw new Exception("Invalid icon format: " + iconStr, e);
            
            return new class_2960(iconStr);
        }
	}
	
	/**
	 * Resolves a name through class_7923.field_41178.method_17966, prefixing minecraft: when no
	 * namespace is given. The catch covers both an identifier the constructor rejects and a lookup
	 * that finds nothing. It then retries with a texture path cut down to the bare name, so
	 * "minecraft:textures/item/diamond.png" becomes "minecraft:diamond". If that still finds
	 * nothing, the exception reaches the caller.
	 */
	private static class_1792 validateItemIdentifier(String itemStr) throws Exception {
		try {
			if (!itemStr.contains(":"))
				itemStr = "minecraft:" + itemStr;

			class_2960 itemId = new class_2960(itemStr);

			// Copied to an effectively final variable, because the lambda can't capture itemStr
			// after it has been reassigned.
			String finalItemStr = itemStr;
			return class_7923.field_41178.method_17966(itemId)
		            .orElseThrow(() -> new Exception("Invalid item: " + finalItemStr));
		} catch (Exception e) {
	        if (!itemStr.contains(":"))
	            itemStr = "minecraft:" + itemStr;
			
	        // Reduce a texture path to the bare item name
	        if (itemStr.contains("/")) {
	            int colonIndex = itemStr.indexOf(":");
	            int lastSlashIndex = itemStr.lastIndexOf("/");
	            // Keeps the namespace and colon and drops everything up to the last slash. With
	            // colonIndex 9, "minecraft:textures/item/diamond.png" becomes
	            // "minecraft:diamond.png".
	            itemStr = itemStr.substring(0, colonIndex + 1) + itemStr.substring(lastSlashIndex + 1);
	        }

	        if (itemStr.endsWith(".png"))
	            itemStr = itemStr.substring(0, itemStr.length() - 4);

	        class_2960 itemId = new class_2960(itemStr);
	        String finalItemStr = itemStr;
			return class_7923.field_41178.method_17966(itemId)
	                .orElseThrow(() -> new Exception("Invalid item: " + finalItemStr));
	    }
	}
	
	/**
	 * Builds namespace:textures/block/<path>.png when the same identifier also names an entry in
	 * class_7923.field_41175; otherwise it builds namespace:textures/item/<path>.png. For example,
	 * minecraft:stone with such an entry gives minecraft:textures/block/stone.png.
	 */
	public static class_2960 getItemTextureIdentifier(@NotNull class_1792 item) {	        
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        String namespace = itemId.method_12836().replace(" ", "");
        String path = itemId.method_12832();

        String texturePath;
        if (isBlockItem(item))
            texturePath = "textures/block/" + path + ".png";
        else
            texturePath = "textures/item/" + path + ".png";

        return new class_2960(namespace, texturePath);
	}
	
	private static boolean isBlockItem(class_1792 item) {
	    // Compares by identifier: true when class_7923.field_41175 has an entry under the item's
	    // own identifier.
	    return class_7923.field_41175.method_10250(class_7923.field_41178.method_10221(item));
	}
	
	/**
	 * Unlike validateQuestJson, this checks no fields, so absent fields are simply not filled.
	 * Malformed JSON is logged and returns null, so callers must check for null.
	 */
	public static Quest JsonToQuest(String json) {
		try {
			return gson.fromJson(json, Quest.class);
		} catch (JsonSyntaxException e) {
			Awake.LOGGER.error("@{}: An IO Exception has occurred. Printing known stack trace.", SIMPLE_NAME);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Removes only the first non-repeatable quest with that exact name; a repeatable quest with
	 * the name stays. The file is rewritten whenever the player has a list, even if nothing was
	 * removed, and an unknown player changes nothing.
	 */
	public void markQuestComplete(UUID playerUUID, String questName) {
		List<Quest> quests = playerQuests.get(playerUUID);
		if (quests != null) {
			for (Quest quest : quests) {
				if (quest.getName().equals(questName) && !quest.isRepeatable()) {
					quests.remove(quest);
					// Leaving the loop right after remove avoids the
					// ConcurrentModificationException the for-each iterator would throw on its
					// next step.
					break;
				}
			}
			saveQuests(playerUUID);
		}
	}
	
	private void saveQuests(UUID playerUUID)  {
		// Overwrites the player's file with the whole current list. FileWriter throws an
		// IOException, logged here, if the directory is missing.
		Path file = QUESTS_DIR.resolve(playerUUID.toString() + ".json");
		try (FileWriter writer = new FileWriter(file.toFile())) {
			gson.toJson(playerQuests.get(playerUUID), writer);
		} catch (IOException e) {
			Awake.LOGGER.error("@{}: An IO Exception has occurred. Printing known stack trace.", SIMPLE_NAME);
			e.printStackTrace();
		}
	}
}
