package toe.awake;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1661;
import net.minecraft.class_239;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3929;
import net.minecraft.class_3966;

import toe.awake.keybindings.AwakeKeybindings;
import toe.awake.networking.AwakePackets;
import toe.awake.screen.PhotoGUI;
import toe.awake.screen.PhotoScreen;
import toe.awake.screen.QuestTableGUI;
import toe.awake.screen.QuestTableScreen;

public class AwakeClient implements ClientModInitializer {
	/**
	 * World time of the last DISPLAY_MESSAGES send. Starting at 0 lets the first press in a world
	 * send.
	 */
	private static long displayMessagesLastPressed = 0;
	private static final String SIMPLE_NAME = AwakeClient.class.getSimpleName();

	@Override
	public void onInitializeClient() {
		// Screen Registration
		class_3929.method_17542(Awake.QUEST_TABLE_SCREEN_HANDLER, (QuestTableGUI gui, class_1661 inventory, class_2561 title)
				-> new QuestTableScreen(gui, inventory.field_7546, title));
		class_3929.method_17542(Awake.PHOTO_SCREEN_HANDLER, (PhotoGUI gui, class_1661 inventory, class_2561 title)
				-> new PhotoScreen(gui, inventory.field_7546, title));

		// Packets received from server
		AwakePackets.registerS2CPackets();

		// Keybindings
		AwakeKeybindings.initialise();

		// Add events
		registerConnectionEvents();
		registerTickEvents();
	}

	/**
	 * Packet sent to server to request quests on join, and the display_messages key's wait reset
	 */
	private void registerConnectionEvents() {
		// Without this reset, joining a world whose time is below the stored value would block
		// DISPLAY_MESSAGES until that world's time passed the old value plus 30.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// The display_messages key's last press was timed by the world left behind
			displayMessagesLastPressed = 0;
			// Get quests for quest table screen
			ClientPlayNetworking.send(AwakePackets.REQUEST_QUESTS, PacketByteBufs.empty());
		});
	}

	private void registerTickEvents() {
		ClientTickEvents.END_CLIENT_TICK.register((client) -> {
			// Looping until method_1436 returns false sends once for each true result in a tick,
			// not just once per tick.
			while (AwakeKeybindings.SPEAK_TO_MOB.method_1436()) {
				Awake.LOGGER.info("@{}: {} triggered handleMobHit.", SIMPLE_NAME, client.field_1724.method_5476().getString());
				// The null check and type check must both pass before the cast to class_3966.
				if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1331) {
					class_3966 entityHitResult = (class_3966) client.field_1765;
					class_1297 targetedEntity = entityHitResult.method_17782();
					// Only class_1308 targets start a conversation. Other entities are ignored
					// silently.
					if (targetedEntity instanceof class_1308) handleMobHit(targetedEntity.method_5667());
				}
			}
			while (AwakeKeybindings.STOP_ALL_MOBS.method_1436()) {
				Awake.LOGGER.info("@{}: {} triggered stopAllMobs.", SIMPLE_NAME, client.field_1724.method_5476().getString());
				ClientPlayNetworking.send(AwakePackets.STOP_ALL_MOBS, PacketByteBufs.create());
			}
			while (AwakeKeybindings.RECALL.method_1436()) {
				Awake.LOGGER.info("@{}: {} triggered recall.", SIMPLE_NAME, client.field_1724.method_5476().getString());
				ClientPlayNetworking.send(AwakePackets.RECALL, PacketByteBufs.create());
			}
			while (AwakeKeybindings.EMERGE.method_1436()) {
				Awake.LOGGER.info("@{}: {} triggered emerge.", SIMPLE_NAME, client.field_1724.method_5476().getString());
				ClientPlayNetworking.send(AwakePackets.EMERGE, PacketByteBufs.create());
			}
			// This key is checked once per tick rather than drained. The 30-unit wait limits how
			// often it sends. For example, a send at 100 allows the next send no earlier than 131.
			if (AwakeKeybindings.DISPLAY_MESSAGES.method_1434()) {
				// The assert is only checked when assertions are enabled. The next line requires
				// field_1687 to be set.
				assert client.field_1687 != null;
				long pressed = client.field_1687.method_8532();
				if (pressed > displayMessagesLastPressed + 30) {
					displayMessagesLastPressed = pressed;
					ClientPlayNetworking.send(AwakePackets.DISPLAY_MESSAGES, PacketByteBufs.empty());
				}
			}
		});
	}

	private void handleMobHit(UUID mobUuid) {
		// The packet body is only the mob's UUID.
		class_2540 buf = PacketByteBufs.create().method_10797(mobUuid);
		ClientPlayNetworking.send(AwakePackets.HANDLE_CONVERSATION, buf);
	}
}
