package net.minecraft;

// Stand-in for Minecraft 1.19.4's FoxEntity: can sit.
public class class_4019 extends class_1429 {
    private boolean sitting;

    public class_4019(class_1299<? extends class_4019> type, class_1937 world) { super(type, world); }

    public void method_18294(boolean sitting) { this.sitting = sitting; }

    public boolean method_6172() { return sitting; }
}
