package net.minecraft;

// Stand-in for Minecraft 1.19.4's GameMessageS2CPacket: a chat line, or an action bar line when overlay.
public record class_7439(class_2561 content, boolean overlay) {
}
