package net.minecraft;

import java.util.List;

// Stand-in for Minecraft 1.19.4's VillagerEntity: its profession's level-1 trades.
public class class_1646 extends class_3988 {
    private class_3852 profession;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) { super(type, world); }

    public void setProfession(class_3852 profession) {
        this.profession = profession;
        offers.clear();
        // Fills only level-1 offers, replacing earlier ones; Minecraft adds more as the villager
        // levels up.
        for (class_3853.class_1652 factory : class_3853.trades(profession, 1)) offers.add(factory.method_7246(this, method_6051()));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (profession != null) nbt.method_10582("Profession", class_7923.field_41195.method_10221(profession).toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_7923.field_41195.method_17966(new class_2960(nbt.method_10558("Profession"))).ifPresent(this::setProfession);
    }
}
