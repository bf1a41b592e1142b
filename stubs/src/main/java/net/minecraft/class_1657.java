package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

// Stand-in for Minecraft 1.19.4's PlayerEntity: a named player with an inventory and an open screen handler.
public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512; // currentScreenHandler

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    @Override
    public float method_5751() { return 1.62f; }

    public class_1661 method_31548() { return inventory; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        // The off hand is always empty, as this inventory has no off-hand slot.
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : class_1799.field_8037;
    }

    /**
     * Always false in this stub, unlike Minecraft, where it follows the game mode.
     */
    public boolean method_7337() { return false; }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7346() { field_7512 = null; }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** Drops the stack on the ground, where nobody picks it up. */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
    }

    @Override
    protected void method_5652(class_2487 nbt) { super.method_5652(nbt); }

    @Override
    protected void method_5749(class_2487 nbt) { super.method_5749(nbt); }
}
