package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.19.4's HandledScreens: opens the client's screen for a screen handler type.
public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static <M extends class_1703> void open(class_3917<M> type, class_310 client, int syncId, class_2561 title) {
        // A type with no provider fails here, where Minecraft logs a warning and opens nothing.
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(type);
        class_1661 inventory = client.field_1724.method_31548();
        client.method_1507(provider.create(type.method_17390(syncId, inventory), inventory, title));
    }

    // Stand-in for HandledScreens.Provider
    public interface class_3930<H extends class_1703, S extends class_437> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }
}
