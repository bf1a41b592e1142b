package net.minecraft;

// Stand-in for Minecraft 1.19.4's CreeperEntity: a fuse that burns while a player is within 3 blocks, then an explosion.
public class class_1548 extends class_1588 {
    private int fuse;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) { super(type, world); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6002.field_9236 || !method_5805()) return;
        boolean near = field_6002.entities.stream().anyMatch(e -> e instanceof class_1657 && e.method_5858(this) < 9);
        fuse = near ? fuse + 1 : 0;
        if (fuse >= 30) method_7006();
    }

    private void method_7006() {
        for (class_1297 entity : field_6002.entities) {
            // Deals a fixed 8 damage within 3 blocks and breaks no blocks, unlike Minecraft's real
            // explosion.
            if (entity != this && entity.method_5858(this) < 9) entity.method_5643(new class_1282(this), 8);
        }
        ((class_3218) field_6002).method_14199(class_2398.field_11236, method_23317(), method_23318(), method_23321(), 1, 0, 0, 0, 0);
        method_31472();
    }
}
