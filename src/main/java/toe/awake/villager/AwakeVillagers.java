/*
 * Registers a villager profession and its workstation point of interest in static initializers,
 * then adds its trades when registerAwakeVillagers runs. Fields initialize in textual order, so
 * the point of interest exists before the profession that refers to it by key.
 */
package toe.awake.villager;

import com.google.common.collect.ImmutableSet;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.fabricmc.fabric.api.object.builder.v1.villager.VillagerProfessionBuilder;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import toe.awake.Awake;
import toe.awake.block.AwakeBlocks;

public class AwakeVillagers {
	private static final String SIMPLE_NAME = AwakeVillagers.class.getSimpleName();
	
	/**
	 * Registered as awake:quest_table_poi. QUESTMASTER refers to it by that identifier, not by
	 * this object, so the two strings must stay equal.
	 */
	public static final class_4158 QUEST_TABLE_POI = registerPOI("quest_table_poi", AwakeBlocks.QUEST_TABLE);
	
	public static final class_3852 QUESTMASTER = registerVillagerProfession("questmaster",
			class_5321.method_29179(class_7924.field_41212, new class_2960("awake", "quest_table_poi")));
	
	public static class_3852 registerVillagerProfession(String name, class_5321<class_4158> type) {
		// Registers into class_7923.field_41195 under awake:<name>, with type as the workstation.
		return class_2378.method_10230(class_7923.field_41195, new class_2960("awake", name),
				VillagerProfessionBuilder.create().id(new class_2960("awake", name)).workstation(type)
				.workSound(class_3417.field_20671).build());
	}
	
	public static class_4158 registerPOI(String name, class_2248 block) {
		// Passes 1 and 5 to PointOfInterestHelper as the ticket count and search distance, and
		// covers every entry of block.method_9595().method_11662().
		return PointOfInterestHelper.register(new class_2960("awake", name), 1, 5, ImmutableSet.copyOf(block.method_9595().method_11662()));
	}
	
	public static void registerAwakeVillagers() {
		Awake.LOGGER.info("@{}: Registering villagers,", SIMPLE_NAME);
		// Calling this first loads the class, which runs the registrations in the static fields.
		registerTrades();
	}
	
	public static void registerTrades() {
		TradeOfferHelper.registerVillagerOffers(QUESTMASTER, 1, factories -> {
			// A level 1 offer whose factory returns a new class_1914 on each call: 3 of
			// class_1802.field_8687 for 1 of class_1802.field_8895.
			factories.add((entity, random) -> new class_1914(new class_1799(class_1802.field_8687, 3), new class_1799(class_1802.field_8895, 1), 2, 2, 0.02f));
		});
	}
}
