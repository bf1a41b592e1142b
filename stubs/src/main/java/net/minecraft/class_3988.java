package net.minecraft;

// Stand-in for Minecraft 1.19.4's MerchantEntity: trade offers and the customer trading now.
public abstract class class_3988 extends class_1296 {
    protected class_1657 field_17722; // customer
    protected final class_1916 offers = new class_1916();

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }

    public void method_8259(class_1657 customer) { field_17722 = customer; }

    public class_1916 method_8264() { return offers; }

    /**
     * Only counts the use, while the game also calls the merchant's after-use hook.
     */
    public void method_8262(class_1914 offer) { offer.uses++; }
}
