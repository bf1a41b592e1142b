package toe.awake.networking.packet;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1308;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.util.Message;

/**
 * Server side of the display-messages request: prints the sender's current conversation into their
 * own chat.
 */
public class DisplayMessagesC2SPacket {
    private static final String SIMPLE_NAME = DisplayMessagesC2SPacket.class.getSimpleName();

    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler,
                               class_2540 buf, PacketSender responseSender) {
        Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);

        // Read the conversation on the server thread
        server.execute(() -> {
            class_1308 mob = ((IPlayerEntity) player).getMobConversingWith();
            // Without a conversation partner there is no history to show, so the player only gets
            // a notice.
            if (mob == null) {
                player.method_43496(class_2561.method_43470("You are not in a conversation with any mob."));
                return;
            }

            // Show the conversation, each message marked with who said it
            String mobName = mob.method_5864().method_5897().getString();
            String playerName = player.method_5476().getString();
            player.method_43496(class_2561.method_43470("Conversation with the " + mobName + ":"));
            // An empty history still prints the header line, as after clearing messages.
            for (Message message : ((IPlayerEntity) player).getMessages()) {
                player.method_43496(class_2561.method_43470("<" + (message.fromPlayer() ? playerName : mobName) + "> " + message.content()));
            }
        });
    }
}
