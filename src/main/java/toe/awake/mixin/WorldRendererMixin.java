package toe.awake.mixin;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.Awake;
import toe.awake.interfaces.IWorldRenderer;
import toe.awake.networking.AwakePackets;
import toe.awake.networking.packet.CaptureMobPOVS2CPacket;

@Mixin(class_761.class)
public abstract class WorldRendererMixin implements IWorldRenderer {
    private static final String SIMPLE_NAME = WorldRendererMixin.class.getSimpleName();
    private boolean capturePhoto = false;

    /**
     * Asks for the next rendered frame to be taken as a photo.
     *
     * @param capturePhoto Whether to take the next frame
     */
    @Override
    public void setCapturePhoto(boolean capturePhoto) {
        this.capturePhoto = capturePhoto;
    }

    /**
     * Once the world is rendered (before the HUD), saves the frame as a screenshot and sends it to the server.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderEnd(CallbackInfo ci) {
        if (capturePhoto) {
            capturePhoto = false;
            class_310 client = class_310.method_1551();
            class_318.method_22690(client.field_1697, "photo.png", client.method_1522(), text -> sendPhoto(client));
        }
    }

    /**
     * Sends the saved photo to the server in chunks: total length, chunk index, chunk count, text.
     *
     * @param client MinecraftClient
     */
    private static void sendPhoto(class_310 client) {
        String encodedBase64 = CaptureMobPOVS2CPacket.encodeFileToBase64(client, "photo");
        if (encodedBase64 == null) {
            return;
        }
        int totalLength = encodedBase64.length();
        int chunks = (int) Math.ceil(totalLength / (double) CaptureMobPOVS2CPacket.CHUNK_SIZE);
        Awake.LOGGER.info("@{}: Sending a photo of {} characters in {} chunk(s)", SIMPLE_NAME, totalLength, chunks);

        for (int i = 0; i < chunks; i++) {
            int start = i * CaptureMobPOVS2CPacket.CHUNK_SIZE;
            int end = Math.min(start + CaptureMobPOVS2CPacket.CHUNK_SIZE, totalLength);

            class_2540 buf = PacketByteBufs.create();
            buf.writeInt(totalLength);  // Total length of the string
            buf.writeInt(i);            // Current chunk index
            buf.writeInt(chunks);       // Total number of chunks
            buf.method_10814(encodedBase64.substring(start, end));

            ClientPlayNetworking.send(AwakePackets.TAKE_PHOTO, buf);
        }
    }
}
