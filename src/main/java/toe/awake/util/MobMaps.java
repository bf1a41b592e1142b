package toe.awake.util;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1308;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1493;
import net.minecraft.class_1498;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_4019;

public class MobMaps {
    private static final Map<String, Class<? extends class_1308>> MOB_CLASSES = Map.ofEntries(
            Map.entry("VILLAGER", class_1646.class), // VillagerEntity
            Map.entry("WOLF", class_1493.class),     // WolfEntity
            Map.entry("COW", class_1430.class),      // CowEntity
            Map.entry("ZOMBIE", class_1642.class),   // ZombieEntity
            Map.entry("CREEPER", class_1548.class),  // CreeperEntity
            Map.entry("HORSE", class_1498.class),    // HorseEntity
            Map.entry("FOX", class_4019.class),      // FoxEntity
            Map.entry("SKELETON", class_1613.class), // SkeletonEntity
            Map.entry("PIG", class_1452.class),      // PigEntity
            Map.entry("SHEEP", class_1472.class),    // SheepEntity
            Map.entry("CHICKEN", class_1428.class)); // ChickenEntity

    /**
     * The mob class for a mob's name, either as the AI writes it (ZOMBIE) or as its entity type shows it (Zombie).
     *
     * @param mobName The name of the mob
     * @return The mob's class, or null for null or an unknown name
     */
    public static Class<? extends class_1308> getMobClass(String mobName) {
        if (mobName == null) {
            return null;
        }
        return MOB_CLASSES.get(mobName.trim().replace(' ', '_').toUpperCase(Locale.ROOT));
    }
}
