/*
 * Captures one frame from a chosen entity's point of view: renderEntityView stores the entity in
 * static state, the next render call switches the camera to it with the HUD hidden, and the end of
 * that frame saves a screenshot, sends it for that entity's UUID, then returns the camera to the
 * player. The static field is shared by every instance and cleared after one capture.
 */
package toe.awake.mixin;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_4093;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.interfaces.IMinecraftClient;
import toe.awake.networking.packet.CaptureMobPOVS2CPacket;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin extends class_4093<Runnable>
        implements IMinecraftClient {

    /**
     * Set by renderEntityView and cleared once a frame is captured; null means no capture is
     * pending.
     */
    private static class_1297 renderEntity = null;
    private static class_310 client;

    @Shadow private class_276 field_1689;

    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderStart(boolean tick, CallbackInfo ci) {
        if (renderEntity != null) {
            client = class_310.method_1551();
            client.field_1690.field_1842 = true; // the captured frame is drawn without the HUD
            field_1689.method_1235(false);
            client.method_1504(renderEntity);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderEnd(boolean tick, CallbackInfo ci) {
        if (renderEntity != null && field_1689 != null) {
            client = class_310.method_1551();
            // Saves only if the camera really moved to the requested entity; otherwise the capture
            // stays pending and retries on the next frame.
            if (client.method_1560() == renderEntity) {
                field_1689.method_1240();
                GL11.glFlush();
                saveScreenshot(client, renderEntity.method_5667());
                client.method_1504(client.field_1724);
                renderEntity = null;
            }
        }
    }

    /**
     * @param client MinecraftClient
     * @param uuid UUID of entity for which screenshot is generated
     */
    private void saveScreenshot(class_310 client, UUID uuid) {
        class_318.method_22690(client.field_1697, "temp.png", field_1689,
                text -> {
                    // Runs after the screenshot is written, so the HUD stays hidden until the
                    // image has been sent.
                    CaptureMobPOVS2CPacket.sendEncodedBase64(uuid);
                    client.field_1690.field_1842 = false;
                });
    }

    public MinecraftClientMixin(String string) {
        super(string);
    }

    /**
     * Queues the given entity's view to be rendered and captured on the next frame.
     *
     * @param renderEntity Entity whose view is captured
     */
    @Override
    public void renderEntityView(class_1297 renderEntity) {
        MinecraftClientMixin.renderEntity = renderEntity;
    }
}
