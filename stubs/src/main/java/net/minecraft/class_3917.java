package net.minecraft;

// Stand-in for Minecraft 1.19.4's ScreenHandlerType: makes the client's screen handler of a type.
public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    /**
     * The feature flags are ignored here, while the game keeps them.
     */
    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; }

    public T method_17390(int syncId, class_1661 inventory) { return factory.create(syncId, inventory); }

    // Stand-in for ScreenHandlerType.Factory
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
