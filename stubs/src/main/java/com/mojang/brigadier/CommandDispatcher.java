package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Brigadier's CommandDispatcher: a tree of literals and arguments, walked word by word.
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier's register returns the built LiteralCommandNode; this one returns nothing and
     * keeps the builder itself instead of building a node tree.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Integer result = run(roots, new StringReader(input), new HashMap<>(), source);
        if (result == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return result;
    }

    private Integer run(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            int start = reader.cursor;
            Map<String, Object> parsed = new HashMap<>(arguments);
            Integer result = null;
            if (node.parse(reader, parsed)) {
                if (!reader.canRead()) {
                    if (node.getCommand() != null) result = node.getCommand().run(new CommandContext<>(source, parsed));
                } else if (reader.peek() == ' ') {
                    reader.cursor++;
                    result = run(node.getChildren(), reader, parsed, source);
                }
            }
            if (result != null) return result;
            reader.cursor = start;
        }
        return null;
    }
}
