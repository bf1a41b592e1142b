package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

// Stand-in for Brigadier's BoolArgumentType.
public class BoolArgumentType {
    public static ArgumentType<Boolean> bool() { return reader -> reader.readBoolean(); }

    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
}
