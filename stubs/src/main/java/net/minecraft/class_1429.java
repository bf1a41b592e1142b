package net.minecraft;

// Stand-in for Minecraft 1.19.4's AnimalEntity: eats its breeding item from the player's hand.
public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public boolean method_6481(class_1799 stack) { return false; }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!method_6481(stack)) return super.method_5992(player, hand);
        // Always eats and never sets love mode, unlike Minecraft.
        method_6475(player, hand, stack);
        return class_1269.field_21466;
    }

    protected void method_6475(class_1657 player, class_1268 hand, class_1799 stack) {
        if (!player.method_7337()) stack.method_7934(1);
    }
}
