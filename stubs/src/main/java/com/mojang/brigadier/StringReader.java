package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Brigadier's StringReader: reads a command line word by word.
public class StringReader {
    private final String string;
    public int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    /**
     * Brigadier's getRemaining leaves the cursor in place; this one moves it to the end.
     */
    public String getRemaining() {
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }

    /**
     * Brigadier also stops at characters not allowed in unquoted strings.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readUnquotedString();
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
        String quoted = string.substring(cursor + 1, end);
        cursor = end + 1;
        return quoted;
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (!word.equals("true") && !word.equals("false")) throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + word + "'");
        return Boolean.parseBoolean(word);
    }
}
