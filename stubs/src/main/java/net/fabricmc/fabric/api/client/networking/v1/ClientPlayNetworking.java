package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

// Stand-in for Fabric API's ClientPlayNetworking: the client's packet channels.
public class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    private static final class_634 HANDLER = new class_634();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean registered(class_2960 channel) { return RECEIVERS.containsKey(channel); }

    /**
     * Hands the bytes straight to the server receiver on the caller's thread, while Fabric sends
     * them over the connection and runs receivers on the network thread.
     */
    public static void send(class_2960 channel, class_2540 buf) { ServerPlayNetworking.receive(channel, buf.toByteArray()); }

    /** A packet from the server arrives. */
    public static void receive(class_2960 channel, byte[] bytes) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) throw new IllegalStateException("No client receiver for " + channel);
        handler.receive(class_310.method_1551(), HANDLER, new class_2540(bytes), ClientPlayNetworking::send);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
