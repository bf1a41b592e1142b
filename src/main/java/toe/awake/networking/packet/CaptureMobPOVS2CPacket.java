/*
 * Client side of the mob point-of-view exchange. receive reads an entity UUID sent by the server,
 * then on the client thread looks that entity up in the client world and, if it is a living
 * entity, asks the client to render from its view. sendEncodedBase64 reads screenshots/temp.png,
 * Base64-encodes it and sends it back on SEND_MOB_POV in pieces of at most CHUNK_SIZE characters.
 * Each piece carries the total length, its index, the chunk count, the text and the entity UUID.
 * isValidChunk lets a receiver check those header values against the same limits. If the
 * screenshot is missing or unreadable, nothing is sent.
 */
package toe.awake.networking.packet;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

import toe.awake.Awake;
import toe.awake.interfaces.IMinecraftClient;
import toe.awake.networking.AwakePackets;

public class CaptureMobPOVS2CPacket {
    private static final String SIMPLE_NAME = CaptureMobPOVS2CPacket.class.getSimpleName();
    /**
     * Characters of Base64 text per packet. It is used both to split the text here and to bound
     * the total length in isValidChunk, so changing it affects both sides.
     */
    public static final int CHUNK_SIZE = 30000;
    public static final int MAX_CHUNKS = 1024; // the most chunks a received image may have: about 30 MB of text

    public static void receive(class_310 mc, class_634 clientPlayNetworkHandler, class_2540 buf, PacketSender packetSender) {
        Awake.LOGGER.debug("@{}: Packet received", SIMPLE_NAME);
        // Fetch the entity that is responding
        UUID mobUUID = buf.method_10790();
        // Look the entity up and queue its view on the client thread
        mc.execute(() -> {
            // getEntityByUUID yields null when there is no world or no match. Because the
            // instanceof test fails on null, such a request is silently ignored.
            class_1297 entity = getEntityByUUID(mobUUID, mc);

            if (entity instanceof class_1309 livingEntity) {
                Awake.LOGGER.info("@{}: Grabbing perspective of entity: {}", SIMPLE_NAME, livingEntity.method_5477().getString());
                ((IMinecraftClient)mc).renderEntityView(livingEntity);

            }
        });
    }

    /**
     * Whether a received chunk's header can belong to an image sent whole: a chunk count within MAX_CHUNKS,
     * an index within the count, and a total length that the chunks can hold.
     */
    public static boolean isValidChunk(int totalLength, int chunkIndex, int totalChunks) {
        // The && chain short-circuits, so totalChunks * CHUNK_SIZE is computed only once
        // totalChunks is known to be at most 1024; the largest product, 30,720,000, fits in an
        // int. Example: totalChunks 3 allows indices 0 to 2 and a totalLength of up to 90,000.
        return totalChunks > 0 && totalChunks <= MAX_CHUNKS && chunkIndex >= 0 && chunkIndex < totalChunks
                && totalLength >= 0 && totalLength <= totalChunks * CHUNK_SIZE;
    }

    public static void sendEncodedBase64(UUID povEntityUuid) {
        // The file name "temp" must match the name under which the rendered view was saved as a
        // screenshot.
        String encodedBase64 = encodeFileToBase64(class_310.method_1551(),"temp");
        if (encodedBase64 == null) {
            return;
        }
        int totalLength = encodedBase64.length();
        // Rounds up so that a short last piece still gets its own chunk. Example: 65,000
        // characters gives ceil(2.17) = 3 chunks, covering 0–30,000, 30,000–60,000 and
        // 60,000–65,000.
        int chunks = (int) Math.ceil(totalLength / (double) CHUNK_SIZE);

        for (int i = 0; i < chunks; i++) {
            int start = i * CHUNK_SIZE;
            int end = Math.min(start + CHUNK_SIZE, totalLength);
            String chunk = encodedBase64.substring(start, end);

            // Fields are written in a fixed order: length, index, count, text, UUID. The
            // server-side reader must read them in exactly that order.
            class_2540 buf = PacketByteBufs.create();
            buf.writeInt(totalLength);  // Total length of the string
            buf.writeInt(i);            // Current chunk index
            buf.writeInt(chunks);       // Total number of chunks
            buf.method_10814(chunk);
            buf.method_10797(povEntityUuid);

            ClientPlayNetworking.send(AwakePackets.SEND_MOB_POV, buf);
        }
    }

    public static String encodeFileToBase64(class_310 client, String fileName) {
        // The path is resolved relative to the client's field_1697 directory, under screenshots/
        // with a .png extension added.
        File file = new File(client.field_1697, "screenshots/" + fileName + ".png");
        if (!file.exists()) {
            Awake.LOGGER.error("@{}: File not found: {}", SIMPLE_NAME, file.getAbsolutePath());
            return null;
        }

        try {
            // ImageIO.read returns null rather than throwing when no installed reader recognizes
            // the file, hence the separate null check.
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                Awake.LOGGER.error("@{}: Image is null, file might be corrupted: {}", SIMPLE_NAME, file.getAbsolutePath());
                return null;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The decoded pixels are written out as a fresh PNG, so the text sent is the encoding
            // of this re-written image, not the raw bytes of the file.
            ImageIO.write(image, "png", outputStream);
            byte[] imageBytes = outputStream.toByteArray();
            return Base64.getEncoder().encodeToString(imageBytes);

        } catch (IOException e) {
            Awake.LOGGER.error("@{}: An unknown exception occured. Logging: {}", SIMPLE_NAME, e);
            return null;
        }
    }

    private static class_1297 getEntityByUUID(UUID uuid, class_310 mc) {
        if (mc.field_1687 != null) {
            // Linear scan over every entity in the client world; the first entity whose UUID is
            // equal wins.
            for (class_1297 entity : mc.field_1687.method_18112()) {
                if (entity.method_5667().equals(uuid)) {
                    return entity;
                }
            }
        }
        return null;
    }
}
