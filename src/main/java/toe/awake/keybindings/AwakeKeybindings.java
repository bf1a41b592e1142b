/*
 * Creates and registers the mod's five key bindings, all under one translated category, and keeps
 * them in static fields for other code to read.
 */
package toe.awake.keybindings;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

public class AwakeKeybindings {
    /**
     * Each binding stays null until initialise runs, so initialise must come first on the client.
     */
    public static class_304 SPEAK_TO_MOB;
    public static class_304 DISPLAY_MESSAGES;
    public static class_304 STOP_ALL_MOBS;
    public static class_304 RECALL;
    public static class_304 EMERGE;

    /**
     * Initializes the keybindings for the mod.
     */
    public static void initialise() {
        // Key code -1 is GLFW's unknown key, so each binding starts unbound until the player
        // assigns a key in the controls menu.
        SPEAK_TO_MOB = KeyBindingHelper.registerKeyBinding(
                new class_304(
                "key.awake.speak_to_mob",
                -1,
                "category.awake"
        ));

        DISPLAY_MESSAGES = KeyBindingHelper.registerKeyBinding(
                new class_304(
                "key.awake.display_messages",
                        -1,
                "category.awake"
        ));

        STOP_ALL_MOBS = KeyBindingHelper.registerKeyBinding(
                new class_304(
                "key.awake.stop_all_mobs",
                        -1,
                "category.awake"
        ));

        RECALL = KeyBindingHelper.registerKeyBinding(
                new class_304("key.awake.recall",
                        -1,
                        "category.awake"
                ));
        EMERGE = KeyBindingHelper.registerKeyBinding(
                new class_304("key.awake.emerge",
                        -1,
                        "category.awake"
                ));
    }
}
