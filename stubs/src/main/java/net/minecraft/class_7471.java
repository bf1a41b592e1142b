package net.minecraft;

// Stand-in for Minecraft 1.19.4's SignedMessage: what a player said in chat.
public record class_7471(String content) {
    public String method_44862() { return content; }
}
