package toe.awake.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import toe.awake.interfaces.IInGameHud;

@Mixin(class_329.class)
public abstract class InGameHudMixin implements IInGameHud {
    @Shadow private int field_2041; // overlayRemaining, in ticks

    @Shadow public abstract void method_1758(class_2561 message, boolean tinted); // setOverlayMessage

    /**
     * Shows a message in the HUD's overlay above the hotbar for the given time.
     *
     * @param message The message to show
     * @param seconds How long it stays, in seconds
     */
    @Override
    public void displayOverlayMessage(String message, int seconds) {
        method_1758(class_2561.method_43470(message), false);
        field_2041 = seconds * 20;
    }
}
