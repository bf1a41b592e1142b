package toe.awake.util;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_268;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * What an AI function works with: the mob the player talks to, the kind of mob to deal with,
 * the player, a biome or structure name, and whether all the player's friendly mobs join in.
 */
public record AIFunctionParams(@Nullable class_1308 currentMob, @Nullable Class<? extends class_1308> mobToInteract,
                               class_3222 serverPlayerEntity, @Nullable String biomeOrStructureName, boolean group) {

    /**
     * The UUIDs of the mobs on the player's friendly team (the player's own name on it is no mob).
     *
     * @param player The player whose friendly mobs are wanted
     * @return The UUIDs of the player's friendly mobs
     */
    public static Set<UUID> getFriendlyMobUUIDs(class_3222 player) {
        Set<UUID> friendlyMobs = new HashSet<>();
        String playerName = player.method_5476().getString();
        class_268 friendlyTeam = player.method_5682().method_3845().method_1153("mobs_friendly_with_" + playerName);
        if (friendlyTeam != null) {
            for (String member : friendlyTeam.method_1204()) {
                if (!member.equals(playerName)) {
                    friendlyMobs.add(UUID.fromString(member));
                }
            }
        }
        return friendlyMobs;
    }
}
