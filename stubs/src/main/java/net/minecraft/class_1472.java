package net.minecraft;

// Stand-in for Minecraft 1.19.4's SheepEntity: eats wheat.
public class class_1472 extends class_1429 {
    public class_1472(class_1299<? extends class_1472> type, class_1937 world) { super(type, world); }

    @Override
    public boolean method_6481(class_1799 stack) { return stack.method_7909() == class_1802.field_8861; }
}
