package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for Minecraft 1.19.4's PlayerInventory: 36 slots and the selected hotbar slot.
public class class_1661 {
    public final class_1657 field_7546; // player
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037)); // main
    public int field_7545; // selectedSlot

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public boolean method_7394(class_1799 stack) {
        // Fills slots in index order, so an earlier empty slot wins over a later matching stack,
        // unlike Minecraft.
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slot = field_7547.get(i);
            if (slot.method_7960()) {
                class_1799 part = stack.method_7972();
                part.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
                field_7547.set(i, part);
                stack.method_7934(part.method_7947());
            } else if (slot.method_7909() == stack.method_7909() && slot.method_7969() == null && stack.method_7969() == null) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
