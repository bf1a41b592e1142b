package net.minecraft;

// Stand-in for Minecraft 1.19.4's BlockItem: the item that places a block.
public class class_1747 extends class_1792 {
    final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }
}
