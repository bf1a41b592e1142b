/*
 * Registers a /setai command that stores a model name and URL on the player who runs it, then logs
 * the change and echoes it back. The handler reads both arguments and wraps them with the player's
 * display name in an AIParams. It then stores that on the player through the IPlayerEntity cast.
 */
package toe.awake.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import toe.awake.Awake;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.util.AIParams;

public class SetAI {
    private static final String SIMPLE_NAME = SetAI.class.getSimpleName();

    /**
     * Registers /setai &lt;model&gt; &lt;url&gt;: the AI model and chat-completions URL the running player talks through.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The model is a single word or a quoted string, while url is greedy and takes the rest of
        // the line with its spaces, so it has to stay the last argument.
        dispatcher.register(class_2170.method_9247("setai")
                .then(class_2170.method_9244("model", StringArgumentType.string())
                        .then(class_2170.method_9244("url", StringArgumentType.greedyString())
                                .executes(SetAI::run))));
    }

    private static int run(CommandContext<class_2168> context) throws CommandSyntaxException {
        // method_9207 throws when the source is not a player, so nothing is stored for such a
        // source.
        class_3222 player = context.getSource().method_9207();
        String model = StringArgumentType.getString(context, "model");
        String url = StringArgumentType.getString(context, "url");
        ((IPlayerEntity) player).setAIParams(new AIParams(player.method_5476().getString(), model, url));
        Awake.LOGGER.info("@{}: {} set the AI to model {} at {}", SIMPLE_NAME, player.method_5476().getString(), model, url);
        context.getSource().method_9226(class_2561.method_43470("AI set to model " + model + " at " + url), false);
        // Returning 1 tells Brigadier the command succeeded once.
        return 1;
    }
}
