package net.minecraft;

// Stand-in for Minecraft 1.19.4's TradeOffer: what a merchant buys and sells.
public class class_1914 {
    private final class_1799 buyItem, sellItem;
    int uses;

    public class_1914(class_1799 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.buyItem = buyItem;
        this.sellItem = sellItem;
    }

    public class_1799 method_8246() { return buyItem; }

    public class_1799 method_8247() { return class_1799.field_8037; }

    public class_1799 method_8250() { return sellItem; }
}
