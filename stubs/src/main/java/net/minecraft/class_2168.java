package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft 1.19.4's ServerCommandSource: the player who runs a command.
public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public class_3222 method_44023() { return player; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9226(class_2561 message, boolean broadcastToOps) {
        // broadcastToOps is ignored, and with no player the message goes nowhere.
        if (player != null) player.method_43496(message);
    }
}
