package net.minecraft;

// Stand-in for Minecraft 1.19.4's InGameHud: its overlay message line.
public class class_329 {
    private int field_2041; // overlayRemaining (ticks)

    public void method_1758(class_2561 message, boolean tinted) {
        field_2041 = 60;
        standin.Game.print("[overlay] " + message.getString());
    }
}
