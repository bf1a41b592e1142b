package net.minecraft;

// Stand-in for Minecraft 1.19.4's ClientPlayerEntity: the client's side of the player.
public class class_746 extends class_1657 {
    public class_746(class_638 world, String name) { super(world, name); }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Printed here; the game shows it on the HUD.
        standin.Game.print((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
