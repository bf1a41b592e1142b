package net.minecraft;

import java.util.Collection;
import java.util.List;

// Stand-in for Minecraft 1.19.4's LivingEntity: health, damage and death.
public abstract class class_1309 extends class_1297 {
    private final class_5819 random = new class_5819();
    protected float maxHealth = 20;
    private float health = 20;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }

    public float method_6063() { return maxHealth; }

    public boolean method_6109() { return false; }

    /**
     * Always empty in this stub, unlike Minecraft, which returns the active status effects.
     */
    public Collection<class_1293> method_6026() { return List.of(); }

    public class_5819 method_6051() { return random; }

    public class_1799 method_5998(class_1268 hand) { return class_1799.field_8037; }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || !method_5805()) return false;
        health = Math.max(0, health - amount);
        if (health <= 0) method_6078(source);
        return true;
    }

    /**
     * Removes the entity at once, with no loot, unlike Minecraft, which drops loot and plays a
     * death animation first.
     */
    public void method_6078(class_1282 source) { method_31472(); }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10548("Health", health); }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
    }
}
