package toe.awake.util;

/**
 * The AI service a player talks through: the player's name (sent as the request's user), the model and the service URL.
 */
public record AIParams(String playerName, String model, String url) {
}
