package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft 1.19.4's ServerPlayerEntity: the server's side of the player.
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995; // server
    public class_3244 field_13987 = new class_3244(); // networkHandler
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    public class_3218 method_14220() { return (class_3218) field_6002; }

    @Override
    public void method_43496(class_2561 message) { method_7353(message, false); }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { field_13987.method_14364(new class_7439(message, overlay)); }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        // Minecraft wraps this id within 1 to 100 and sends the screen in a packet; here the id
        // keeps growing and the client screen opens directly.
        class_1703 handler = factory.createMenu(++syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_3929.open(handler.type, class_310.method_1551(), syncId, factory.method_5476());
        return OptionalInt.of(syncId);
    }

    @Override
    public void method_7346() {
        super.method_7346();
        if (class_310.method_1551().field_1755 != null) class_310.method_1551().method_1507(null);
    }

    public class_2168 getCommandSource() { return new class_2168(this); }
}
