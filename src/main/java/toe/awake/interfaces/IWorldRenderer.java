/*
 * Lets callers turn photo capture on or off in world rendering.
 */
package toe.awake.interfaces;

public interface IWorldRenderer {
    public void setCapturePhoto(boolean capturePhoto);
}
