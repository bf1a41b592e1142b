package net.minecraft;

import java.util.function.BiFunction;

// Stand-in for Minecraft 1.19.4's EntityType: makes entities of one kind; the kinds the stand-in host can summon.
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", null); // PLAYER
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    static {
        register("villager", class_1646::new);
        register("wolf", class_1493::new);
        register("cow", class_1430::new);
        register("pig", class_1452::new);
        register("sheep", class_1472::new);
        register("chicken", class_1428::new);
        register("horse", class_1498::new);
        register("fox", class_4019::new);
        register("zombie", class_1642::new);
        register("skeleton", class_1613::new);
        register("creeper", class_1548::new);
    }

    private class_1299(BiFunction<class_1299<T>, class_1937, T> factory) { this.factory = factory; }

    private static <T extends class_1297> class_1299<T> register(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(name), new class_1299<>(factory));
    }

    /**
     * For the player type, whose factory is null, this throws a NullPointerException; Minecraft's
     * create returns null there.
     */
    public T method_5883(class_1937 world) { return factory.apply(this, world); }

    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    @Override
    public String toString() { return class_7923.field_41177.method_10221(this).toString(); }
}
