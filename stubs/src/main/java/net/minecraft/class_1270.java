package net.minecraft;

// Stand-in for Minecraft 1.19.4's ScreenHandlerFactory.
public interface class_1270 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
