package net.minecraft;

import java.util.UUID;

// Stand-in for Minecraft 1.19.4's TameableEntity: an owner and sitting.
public abstract class class_1321 extends class_1429 {
    private UUID owner;
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    public void method_6170(class_1657 player) { owner = player.method_5667(); }

    /**
     * Here tamed only means an owner is set, while the game keeps a separate tamed flag.
     */
    public boolean method_6181() { return owner != null; }

    public void method_24346(boolean sitting) { this.sitting = sitting; }

    public boolean method_24345() { return sitting; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        sitting = nbt.method_10577("Sitting");
    }
}
