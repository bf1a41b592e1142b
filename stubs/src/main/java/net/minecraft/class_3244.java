package net.minecraft;

// Stand-in for Minecraft 1.19.4's ServerPlayNetworkHandler: the player's connection; messages reach the client's screen.
public class class_3244 {
    public void method_14364(class_7439 packet) {
        standin.Game.print((packet.overlay() ? "[actionbar] " : "[chat] ") + packet.content().getString());
    }
}
