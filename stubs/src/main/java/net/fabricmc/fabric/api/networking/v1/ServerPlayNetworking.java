package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's ServerPlayNetworking: the server's packet channels; packets cross as fresh buffers of their bytes.
public class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    /**
     * Every packet from the client is credited to this player, so it must be set before any packet
     * arrives.
     */
    public static class_3222 player;

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean registered(class_2960 channel) { return RECEIVERS.containsKey(channel); }

    /**
     * The player argument is ignored here; Fabric sends only to that player's connection.
     */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) { ClientPlayNetworking.receive(channel, buf.toByteArray()); }

    /** A packet from the client arrives. */
    public static void receive(class_2960 channel, byte[] bytes) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) throw new IllegalStateException("No server receiver for " + channel);
        handler.receive(player.field_13995, player, player.field_13987, new class_2540(bytes), (c, b) -> send(player, c, b));
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
