/*
 * Rebuilds a base64 image that the client sends in numbered chunks, then hands it to the mob the
 * player is talking to. Chunks are kept per player in two static maps, so each player has at most
 * one image pending. When the last missing chunk arrives, the joined string is passed on the
 * server thread. It goes to the player's reply method only if the UUID carried in that final chunk
 * matches the mob the player is still talking to.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7439;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.interfaces.IPlayerEntity;

public class SendMobPovC2SPacket {
  private static final String SIMPLE_NAME = SendMobPovC2SPacket.class.getSimpleName();

  /**
   * Per-player chunk slots, where null marks a chunk that has not yet arrived.
   */
  private static final Map<UUID, List<String>> chunksMap = new HashMap<>();
  /**
   * The chunk count expected for each player's pending image.
   */
  private static final Map<UUID, Integer> totalChunksMap = new HashMap<>();

  public static void receive(
    MinecraftServer server,
    class_3222 player,
    class_3244 handler,
    class_2540 buf,
    PacketSender responseSender
  ) {
    Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);

    int totalLength = buf.readInt();
    int chunkIndex = buf.readInt();
    int totalChunks = buf.readInt();
    String chunk = buf.method_19772();
    UUID imageOwnerUuid = buf.method_10790();
    // Malformed chunks are dropped before they touch the per-player state.
    if (!CaptureMobPOVS2CPacket.isValidChunk(totalLength, chunkIndex, totalChunks)) {
      Awake.LOGGER.error("@{}: Packet contained broken data: chunk {} of {}, {} characters in all", SIMPLE_NAME, chunkIndex, totalChunks, totalLength);
      return;
    }

    UUID playerUUID = player.method_5667();

    // A count that differs from the stored one starts a new, empty buffer and drops any partial
    // image. A chunk whose count matches is added to the buffer already there.
    if (!Integer.valueOf(totalChunks).equals(totalChunksMap.get(playerUUID))) { // None pending, or a new image of another size
      chunksMap.put(playerUUID, new ArrayList<>(Collections.nCopies(totalChunks, null))); // Initialize with nulls
      totalChunksMap.put(playerUUID, totalChunks);
    }

    List<String> chunks = chunksMap.get(playerUUID);
    // A repeated index overwrites the earlier chunk. With totalChunks 3, after indexes 0 and 2 the
    // list is [a, null, c], and it completes only when index 1 arrives.
    chunks.set(chunkIndex, chunk);

    // Check if all chunks have been received
    if (!chunks.contains(null)) { // No nulls mean all chunks are here
      StringBuilder fullData = new StringBuilder(totalLength); // Pre-allocate memory
      for (String c : chunks) {
        fullData.append(c);
      }

      String encodedBase64 = fullData.toString();

      // The conversation is read and answered on the server thread
      server.execute(() -> {
        class_1308 mobEntity = ((IPlayerEntity) player).getMobConversingWith();
        // The owner UUID comes from the chunk that completed the image; if the player has since
        // ended or changed conversation, the image is only logged.
        if (mobEntity != null && imageOwnerUuid.equals(mobEntity.method_5667())){
          // Status text with the mob type's name in a fixed style colour, sent to the player's
          // connection before the reply is started.
          class_2561 text = class_2561.method_43470("Sharing an image with the " + mobEntity.method_5864().method_5897().getString() + ". Please wait...")
            .method_10862(class_2583.field_24360.method_36139(6936278));
          player.field_13987.method_14364(new class_7439(text, true));

          ((IPlayerEntity) player).reply(imageOwnerUuid, player, encodedBase64, true);
        } else {
          class_1297 imageOwnerEntity = server.method_30002().method_14190(imageOwnerUuid);
          // The name lookup falls back to the raw UUID when the entity isn't found in the world
          // returned by method_30002.
          Awake.LOGGER.error("@{}: Valid encoded base 64 image but mob ({}) player ({}) conversing with and mob expected do not match. Did the player end conversation before data was received?", SIMPLE_NAME, imageOwnerEntity != null ? imageOwnerEntity.method_5477().getString() : imageOwnerUuid, player.method_5476().getString());
        }
      });

      // Clear the buffers for this player
      chunksMap.remove(playerUUID);
      // The buffers are cleared straight after the task is queued, because the task has already
      // captured the joined string.
      totalChunksMap.remove(playerUUID);
    }
  }
}
