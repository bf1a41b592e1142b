package toe.awake.entity.behaviour;

/**
 * Keeps track of the type of interactions a player had with a mob.
 */

public enum InteractionType {
    /**
     * Constant order fixes ordinal(), so reordering changes any values stored by ordinal.
     */
    ATTACKED_BY_PLAYER,
    ATTACKED_PLAYER,
    HEALED,
    TRADED_WITH_PLAYER,
    TAMED_BY_PLAYER,
    FED_BY_PLAYER,
    GIFTED_BY_PLAYER,
    ;


}
