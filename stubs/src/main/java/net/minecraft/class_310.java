package net.minecraft;

import java.io.File;

// Stand-in for Minecraft 1.19.4's MinecraftClient: the client's player, world, crosshair, screen, HUD and frame.
public class class_310 extends class_4093<Runnable> {
    private static class_310 instance;
    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_239 field_1765; // crosshairTarget
    public class_437 field_1755; // currentScreen
    public final File field_1697; // runDirectory
    public final class_315 field_1690 = new class_315(); // options
    public final class_329 field_1705 = new class_329(); // inGameHud
    public final class_761 field_1769 = new class_761(); // worldRenderer
    private final class_276 field_1689 = new class_276(320, 180); // framebuffer
    private final class_1060 textureManager = new class_1060();
    private class_1297 cameraEntity;

    public class_310(File runDirectory) {
        super("Client");
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1297 method_1560() { return cameraEntity != null ? cameraEntity : field_1724; }

    public void method_1504(class_1297 entity) { cameraEntity = entity; }

    public class_276 method_1522() { return field_1689; }

    public class_1060 method_1531() { return textureManager; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        standin.Game.print("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName() + " " + screen.title.getString()));
    }

    /** One frame: the world from the camera entity into the framebuffer (the stand-in draws nothing). */
    public void method_1523(boolean tick) {
        field_1689.method_1235(true);
        field_1769.method_22710(new class_4587(), 1.0f, 0, false);
        field_1689.method_1240();
    }
}
