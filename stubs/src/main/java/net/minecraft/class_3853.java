package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft 1.19.4's TradeOffers: the trade factories of each profession and level.
public class class_3853 {
    private static final Map<class_3852, Map<Integer, List<class_1652>>> TRADES = new HashMap<>();

    public static List<class_1652> trades(class_3852 profession, int level) {
        return TRADES.computeIfAbsent(profession, p -> new HashMap<>()).computeIfAbsent(level, l -> new ArrayList<>());
    }

    // Stand-in for TradeOffers.Factory
    public interface class_1652 {
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }
}
