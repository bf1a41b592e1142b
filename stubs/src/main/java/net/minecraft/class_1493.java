package net.minecraft;

// Stand-in for Minecraft 1.19.4's WolfEntity: tamed with a bone.
public class class_1493 extends class_1321 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_6181() || stack.method_7909() != class_1802.field_8606) return super.method_5992(player, hand);
        if (!player.method_7337()) stack.method_7934(1);
        // Every bone tames the wolf, unlike Minecraft's one-in-three chance.
        method_6170(player);
        return class_1269.field_5812;
    }
}
