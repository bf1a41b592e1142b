/*
 * Lets callers show a HUD overlay message for given seconds.
 */
package toe.awake.interfaces;

public interface IInGameHud {
    public void displayOverlayMessage(String message, int seconds);
}
