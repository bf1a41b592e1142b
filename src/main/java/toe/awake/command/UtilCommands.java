/*
 * Registers three commands: two clear stored conversation messages on the player who runs them,
 * and one switches where replies appear. /clearmessages finds the mob the player is conversing
 * with and clears only that mob's messages. /clearallmessages clears every conversation.
 * /replyinhud sets a static flag in UserSettings, so the one value is shared by every player in
 * the process.
 */
package toe.awake.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import toe.awake.interfaces.IPlayerEntity;
import toe.awake.settings.UserSettings;

public class UtilCommands {
    /**
     * Registers /clearmessages (the conversation under way), /clearallmessages and /replyinhud &lt;true|false&gt;.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("clearmessages").executes(UtilCommands::clearMessages));
        dispatcher.register(class_2170.method_9247("clearallmessages").executes(UtilCommands::clearAllMessages));
        // The boolean argument carries the only executes, so a bare /replyinhud is an incomplete
        // command.
        dispatcher.register(class_2170.method_9247("replyinhud")
                .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(UtilCommands::replyInHud)));
    }

    private static int clearMessages(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        class_1308 mob = ((IPlayerEntity) player).getMobConversingWith();
        // With no conversation under way, nothing is cleared and 0 is returned, so the command
        // reports no success.
        if (mob == null) {
            context.getSource().method_9226(class_2561.method_43470("You are not in a conversation with any mob."), false);
            return 0;
        }
        ((IPlayerEntity) player).clearMessages(mob.method_5667());
        context.getSource().method_9226(class_2561.method_43470("Cleared the messages of your conversation with the " + mob.method_5864().method_5897().getString() + "."), false);
        return 1;
    }

    private static int clearAllMessages(CommandContext<class_2168> context) throws CommandSyntaxException {
        ((IPlayerEntity) context.getSource().method_9207()).clearAllMessages();
        context.getSource().method_9226(class_2561.method_43470("Cleared the messages of all your conversations."), false);
        return 1;
    }

    private static int replyInHud(CommandContext<class_2168> context) {
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        // Static: this changes the setting for everyone in this process, not only for the player
        // who ran the command.
        UserSettings.setReplyInHud(enabled);
        context.getSource().method_9226(class_2561.method_43470("Replies are now shown " + (enabled ? "in the HUD." : "in the chat.")), false);
        return 1;
    }
}
