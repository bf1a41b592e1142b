/*
 * Turns a photo the client sends in numbered chunks into a photo item. The chunks are rebuilt with
 * the same per-player buffers and completion test as the mob-view upload. Once complete, the
 * server thread uses up one empty photo and adds a photo item that holds the base64 data. If the
 * player has no empty photo, the data is discarded.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.item.AwakeItems;
import toe.awake.item.custom.EmptyPhotoItem;
import toe.awake.item.custom.PhotoItem;

public class TakePhotoC2SPacket {
  private static final String SIMPLE_NAME = TakePhotoC2SPacket.class.getSimpleName();
  private static final Map<UUID, List<String>> chunksMap = new HashMap<>();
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
    if (!CaptureMobPOVS2CPacket.isValidChunk(totalLength, chunkIndex, totalChunks)) {
      Awake.LOGGER.error("@{}: Packet contained broken data: chunk {} of {}, {} characters in all", SIMPLE_NAME, chunkIndex, totalChunks, totalLength);
      return;
    }

    UUID playerUUID = player.method_5667();

    // A differing count discards any partial photo for this player and starts a new buffer of
    // nulls.
    if (!Integer.valueOf(totalChunks).equals(totalChunksMap.get(playerUUID))) { // None pending, or a new photo of another size
      chunksMap.put(playerUUID, new ArrayList<>(Collections.nCopies(totalChunks, null))); // Initialize with nulls
      totalChunksMap.put(playerUUID, totalChunks);
    }

    List<String> chunks = chunksMap.get(playerUUID);
    chunks.set(chunkIndex, chunk);

    // Check if all chunks have been received
    if (!chunks.contains(null)) { // No nulls mean all chunks are here
      StringBuilder fullData = new StringBuilder(totalLength); // Pre-allocate memory
      for (String c : chunks) {
        fullData.append(c);
      }

      String encodedBase64 = fullData.toString();
      // The buffers below are cleared right after queuing, since the lambda already holds the
      // joined string.
      server.execute(() -> handleReceivedPhotoData(player, encodedBase64)); // the inventory changes on the server thread

      // Clear the buffers for this player
      chunksMap.remove(playerUUID);
      totalChunksMap.remove(playerUUID);
    }
  }

  private static void handleReceivedPhotoData(
    class_3222 player,
    String encodedBase64
  ) {
    Awake.LOGGER.info("@{}: Photo data received and reconstructed for player {}", SIMPLE_NAME, player.method_5476().getString());

    class_1799 emptyPhotoItemStack = findEmptyPhotoItem(player);
    if (emptyPhotoItemStack != null) {
      // When method_7337 is true, the empty photo is not used up, but a photo is still made.
      if (!player.method_7337()) {
        emptyPhotoItemStack.method_7934(1);
      }

      class_1799 photoItemStack = new class_1799(AwakeItems.PHOTO);
      ((PhotoItem) AwakeItems.PHOTO).setPhotoData(photoItemStack, encodedBase64);

      // If the inventory insert fails, the stack is dropped by the player instead, so the photo is
      // never lost.
      if (!player.method_31548().method_7394(photoItemStack)) {
        player.method_7328(photoItemStack, false);
      }
    }
  }

  private static class_1799 findEmptyPhotoItem(
    class_3222 player
  ) {
    // Only stacks in field_7547 are searched, and the first EmptyPhotoItem in its order is used.
    for (class_1799 stack : player.method_31548().field_7547) {
      if (stack.method_7909() instanceof EmptyPhotoItem) {
        return stack;
      }
    }
    return null;
  }
}
