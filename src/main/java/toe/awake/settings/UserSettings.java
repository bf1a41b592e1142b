package toe.awake.settings;

/**
 * Settings a player can switch in game.
 */
public class UserSettings {
    // Show the mob's replies in the HUD's overlay instead of the chat
    private static boolean replyInHud = false;

    public static boolean isReplyInHud() {
        return replyInHud;
    }

    public static void setReplyInHud(boolean replyInHud) {
        UserSettings.replyInHud = replyInHud;
    }
}
