package toe.awake;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1308;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import toe.awake.block.AwakeBlocks;
import toe.awake.block.entity.AwakeBlockEntities;
import toe.awake.command.AwakeCommands;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.item.AwakeItemGroup;
import toe.awake.item.AwakeItems;
import toe.awake.networking.AwakePackets;
import toe.awake.screen.PhotoGUI;
import toe.awake.screen.QuestTableGUI;
import toe.awake.util.Message;
import toe.awake.villager.AwakeVillagers;
import toe.awake.world.dimension.AwakeDimensions;

/**
 * Mod entrypoint. The screen handler fields are set here, and the order of the register calls
 * below matters.
 */
public class Awake implements ModInitializer {
	public static final String MOD_ID = "awake";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Null until onInitialize runs. AwakeClient registers screens against these fields, so they
	 * must be set first.
	 */
	public static class_3917<QuestTableGUI> QUEST_TABLE_SCREEN_HANDLER;
	public static class_3917<PhotoGUI> PHOTO_SCREEN_HANDLER;

	@Override
	public void onInitialize() {
		LOGGER.info("@{}: The world breathes life...", Awake.class.getSimpleName());

		// Custom screen handlers
		QUEST_TABLE_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, new class_2960(MOD_ID, "quest_table"),
				new class_3917<>((syncId, inventory) ->
						new QuestTableGUI(syncId, inventory, class_3914.field_17304, ((IPlayerEntity) inventory.field_7546).getQuests()),
						class_7701.field_40182));
		PHOTO_SCREEN_HANDLER = class_2378.method_10230(class_7923.field_41187, new class_2960(MOD_ID, "photo"),
				new class_3917<>(PhotoGUI::new, class_7701.field_40182));

		// Various registers
		AwakeItemGroup.registerItemGroups();
		// registerAwakeBlocks only logs, but calling it loads AwakeBlocks, whose static field
		// registers QUEST_TABLE and reads AwakeItemGroup.AWAKE. That is why the item group step
		// stays first.
		AwakeItems.registerItems();
		AwakeBlocks.registerAwakeBlocks();
		AwakeBlockEntities.registerBlockEntities();
		AwakeVillagers.registerAwakeVillagers();
		AwakeDimensions.registerDimensions();

		// Commands
		AwakeCommands.registerCommands();

		// Server packets received from client
		AwakePackets.registerC2SPackets();

		// Add events
		registerChatEvents();
	}

	/**
	 * Intercepts chat messages directed at the mob the player is conversing with
	 */
	private void registerChatEvents() {
		// Returning false keeps the message out of public chat. While the sender is conversing
		// with a mob, chat goes only to that mob; otherwise it passes through unchanged.
		ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((content, sender, params) -> {
			class_1308 speakingTo = ((IPlayerEntity) sender).getMobConversingWith();
			String signedContent = content.method_44862();
			if (speakingTo != null) {
				// Add to speakingTo npc
				addMessage(sender, speakingTo, signedContent);
				return false;
			}
			return true;
		});
	}

	/**
	 * Stores the player's line in the sender's message list before the reply runs, so the reply
	 * can see it.
	 */
	private void addMessage(class_3222 sender, class_1308 speakingTo, String messageContent) {
		long currentTime = sender.method_14220().method_8532();
		// Add message to npc memory
		Message message = new Message(speakingTo.method_5667(), currentTime, messageContent, true);
		((IPlayerEntity) sender).addMessage(message);
		// Have villager reply
		((IPlayerEntity) sender).reply(speakingTo.method_5667(), sender, null, false);
	}
}
