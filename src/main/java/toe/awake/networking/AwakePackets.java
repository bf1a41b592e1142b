/*
 * Declares one channel identifier under the "awake" namespace for each packet and binds those
 * channels to their handler methods. registerC2SPackets installs the server-side receivers through
 * ServerPlayNetworking. registerS2CPackets installs the client-side receivers through
 * ClientPlayNetworking, so it belongs in the client environment only. Each constant is the key
 * that pairs a sender with its receiver, so both sides must use the same constant. One exchange
 * spans two channels: CAPTURE_MOB_POV asks the client to render a mob's view, and SEND_MOB_POV
 * carries the encoded picture back to the server in chunks.
 */
package toe.awake.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

import toe.awake.networking.packet.CaptureMobPOVS2CPacket;
import toe.awake.networking.packet.CompleteQuestC2SPacket;
import toe.awake.networking.packet.DisplayMessagesC2SPacket;
import toe.awake.networking.packet.DisplayReplyS2CPacket;
import toe.awake.networking.packet.EmergeC2SPacket;
import toe.awake.networking.packet.HandleConversationC2SPacket;
import toe.awake.networking.packet.QuestsToClientS2CPacket;
import toe.awake.networking.packet.RecallC2SPacket;
import toe.awake.networking.packet.RequestsC2SPacket;
import toe.awake.networking.packet.SendMobPovC2SPacket;
import toe.awake.networking.packet.StopAllMobsC2SPacket;
import toe.awake.networking.packet.TakePhotoC2SPacket;

public class AwakePackets {
    /**
     * A packet arrives only at the receiver registered under an equal identifier. Changing a path
     * string here changes the channel for both the sender and the receiver, which works only while
     * both run the same build.
     */
    public static final class_2960 HANDLE_CONVERSATION = new class_2960("awake", "handle_conversation");
    public static final class_2960 DISPLAY_REPLY = new class_2960("awake", "display_reply");
    public static final class_2960 DISPLAY_MESSAGES = new class_2960("awake", "display_messages");
    /**
     * Server-to-client request that carries only an entity UUID. The client answers it on
     * SEND_MOB_POV with chunked Base64 text produced by CaptureMobPOVS2CPacket.sendEncodedBase64.
     */
    public static final class_2960 CAPTURE_MOB_POV = new class_2960("awake", "capture_mob_pov");
    public static final class_2960 SEND_MOB_POV = new class_2960("awake", "send_mob_pov");
    public static final class_2960 TAKE_PHOTO = new class_2960("awake", "take_photo");
    public static final class_2960 QUESTS_TO_CLIENT = new class_2960("awake", "quests_to_client");
    public static final class_2960 REQUEST_QUESTS = new class_2960("awake", "request_quests");
    public static final class_2960 COMPLETE_QUEST = new class_2960("awake", "complete_quest");
    public static final class_2960 STOP_ALL_MOBS = new class_2960("awake", "stop_all_mobs");
    public static final class_2960 RECALL = new class_2960("awake", "recall");
    public static final class_2960 EMERGE = new class_2960("awake", "emerge");

    // Register incoming (c2s) packets
    public static void registerC2SPackets() {
        // Every receiver below is global, so it handles the channel for every player connection.
        ServerPlayNetworking.registerGlobalReceiver(HANDLE_CONVERSATION, HandleConversationC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(DISPLAY_MESSAGES, DisplayMessagesC2SPacket::receive);
        // Receive the screenshot from the client
        ServerPlayNetworking.registerGlobalReceiver(SEND_MOB_POV, SendMobPovC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(TAKE_PHOTO, TakePhotoC2SPacket::receive);
        // Client request on the REQUEST_QUESTS channel. The quest list itself travels back on
        // QUESTS_TO_CLIENT, which registerS2CPackets binds.
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_QUESTS, RequestsC2SPacket::receive);
        // Checks whether a quest can be completed, and completes it
        ServerPlayNetworking.registerGlobalReceiver(COMPLETE_QUEST, CompleteQuestC2SPacket::receive);
        ServerPlayNetworking.registerGlobalReceiver(STOP_ALL_MOBS, StopAllMobsC2SPacket::receive);
        // RECALL and EMERGE are separate channels. Emerge looks up mobs in the recall storage
        // world, so it has mobs to move only after they have been placed there.
        ServerPlayNetworking.registerGlobalReceiver(RECALL, RecallC2SPacket::receive);
        // Emerge the summoned mobs associated with the player
        ServerPlayNetworking.registerGlobalReceiver(EMERGE, EmergeC2SPacket::receive);
    }

    // Register outgoing (s2c) packets
    public static void registerS2CPackets() {
        // Display a reply as an overlay message
        ClientPlayNetworking.registerGlobalReceiver(DISPLAY_REPLY, DisplayReplyS2CPacket::receive);
        // Receives the POV of the entity to respond from
        ClientPlayNetworking.registerGlobalReceiver(CAPTURE_MOB_POV, CaptureMobPOVS2CPacket::receive);
        // Receives the player's quests
        ClientPlayNetworking.registerGlobalReceiver(QUESTS_TO_CLIENT, QuestsToClientS2CPacket::receive);
    }
}
