/*
 * Hooks the SetAI and UtilCommands register methods onto Fabric's command registration event.
 */
package toe.awake.command;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class AwakeCommands {
    public static void registerCommands(){
        CommandRegistrationCallback.EVENT.register(SetAI::register);
        CommandRegistrationCallback.EVENT.register(UtilCommands::register);
    }
}
