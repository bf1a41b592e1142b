package net.minecraft;

// Stand-in for Minecraft 1.19.4's AbstractHorseEntity: bonds with the player who rides it (here: who uses it with an empty hand).
public abstract class class_1496 extends class_1429 {
    private boolean tame;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) { super(type, world); }

    public boolean method_6752(class_1657 player) {
        tame = true;
        return true;
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (tame || !player.method_5998(hand).method_7960()) return super.method_5992(player, hand);
        return method_6752(player) ? class_1269.field_5812 : class_1269.field_5811;
    }

    @Override
    public boolean method_6481(class_1799 stack) { return stack.method_7909() == class_1802.field_8071; }
}
