package toe.awake.util;

/**
 * What happened to a player's conversation when they spoke to a mob.
 */
public enum ConverseStatus {
    STARTED,
    REPLACED,
    ENDED,
}
