/*
 * Client handler that reads a message and a display duration from the server. If the message is
 * non-empty and the duration is positive, it shows the message through the HUD's overlay on the
 * client thread; otherwise it logs both values.
 */
package toe.awake.networking.packet;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

import toe.awake.Awake;
import toe.awake.interfaces.IInGameHud;

public class DisplayReplyS2CPacket {
    private static final String SIMPLE_NAME = DisplayReplyS2CPacket.class.getSimpleName();
    public static void receive(class_310 client, class_634 clientPlayNetworkHandler, class_2540 packetByteBuf, PacketSender packetSender) {
        Awake.LOGGER.info("@{}: Packet Received", SIMPLE_NAME);
        // The server must write the string first and then the int, matching this read order.
        String message = packetByteBuf.method_19772();
        int duration = packetByteBuf.readInt();

        // Example: a duration of 0 or an empty message fails this check, so nothing is shown.
        boolean allDataPresent = !(message == null || message.isEmpty()) && duration > 0;

        if (allDataPresent) {
            client.execute(() -> ((IInGameHud)client.field_1705).displayOverlayMessage(message, duration)); // on the client thread
        } else {
            Awake.LOGGER.error("@{}: Packet contained broken data.\nmessage: {}\nduration: {}", SIMPLE_NAME, message, duration);
        }
    }
}
