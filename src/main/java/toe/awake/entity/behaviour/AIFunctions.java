/*
 * Lists the actions a mob's AI may choose, pairing each with an AIBehaviours method and a
 * description that includes its usage form. run forwards the params to the stored AIFunction, so
 * calling a constant runs its behaviour directly. requiresData returns true only for LOCATE.
 */
package toe.awake.entity.behaviour;

import toe.awake.util.AIFunctionParams;

public enum AIFunctions {
    NONE(AIBehaviours::none,
            "Do nothing. Usage: NONE"),
    WAIT(AIBehaviours::wait,
            "Stay where you are. Usage: WAIT"),
    FOLLOW(AIBehaviours::follow,
            "Follow / keep following the player. Usage: FOLLOW"),
    SIT(AIBehaviours::sit,
            "Sit down. Usage: SIT"),
    HOME(AIBehaviours::home,
            "Go to your home location (i.e. may not be the player's). Usage: HOME"),
    LOCATE(AIBehaviours::locate,
            "Locate a structure (Useful if the player asks you if you know the whereabouts to something). Usage: LOCATE_{STRUCTURE}"),
    DEFEND(AIBehaviours::defend,
            "Defend the player or location. Usage: DEFEND"),
    ATTACK(AIBehaviours::attack,
            "Attack a specified mob or nearest hostile enemy. Usage: ATTACK_{MOB_NAME}"),
    /**
     * The only description with no Usage part.
     */
    FLEE(AIBehaviours::flee,
            "Run away from the player"),
    LOOK(AIBehaviours::look,
            "Look around you and describe what you see (Useful if the player asks what you can see). Usage: LOOK");



    private final AIFunction function;
    /**
     * Text that explains the action; its Usage part gives the exact form to call it by, with
     * braces marking a value to fill in.
     */
    private final String description;

    AIFunctions(AIFunction function, String description) {
        this.function = function;
        this.description = description;
    }

    public void run(AIFunctionParams params) {
        function.run(params);
    }

    public boolean requiresData(){
        return switch (this){
            case LOCATE -> true;
            default -> false;
        };
    }

    public String getDescription() {
        return description;
    }
}
