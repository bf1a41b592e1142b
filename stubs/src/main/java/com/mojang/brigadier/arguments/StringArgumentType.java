package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

// Stand-in for Brigadier's StringArgumentType: a word, a word or quoted string, or the rest of the line.
public class StringArgumentType {
    public static ArgumentType<String> word() { return reader -> reader.readUnquotedString(); }

    public static ArgumentType<String> string() { return reader -> reader.readString(); }

    public static ArgumentType<String> greedyString() { return reader -> reader.getRemaining(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
