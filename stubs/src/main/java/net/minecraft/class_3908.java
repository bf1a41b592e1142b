package net.minecraft;

// Stand-in for Minecraft 1.19.4's NamedScreenHandlerFactory.
public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
