package toe.awake.interfaces;

import net.minecraft.class_1297;

/**
 * The capture is queued for the next rendered frame, not taken at once.
 */
public interface IMinecraftClient {
    /**
     * Renders the POV (Point of View) of a specified entity.
     *
     * @param renderEntity The entity whose POV will be rendered.
     */
    public void renderEntityView(class_1297 renderEntity);
}
