package net.minecraft;

import java.util.ArrayList;

// Stand-in for Minecraft 1.19.4's TradeOfferList.
public class class_1916 extends ArrayList<class_1914> {
}
