package net.minecraft;

import java.util.ArrayList;

// Stand-in for Minecraft 1.19.4's NbtList: a list of compounds.
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        // A negative index throws here, while the game gives an empty compound.
        return index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
