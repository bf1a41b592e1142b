/*
 * Server handler that brings a player's friendly mobs back from the recall storage world. receive
 * defers the work to the server thread. emergeMobs looks up each UUID from
 * AIFunctionParams.getFriendlyMobUUIDs in the RECALL_LEVEL_KEY world and keeps only the mobs it
 * finds. For each mob it clears four flags, teleports the mob to just above the player, moves it
 * to a random point three blocks away and draws a particle path using
 * RecallC2SPacket.spawnParticlePath. UUIDs with no matching mob in the storage world are skipped.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2398;
import net.minecraft.class_2540;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.util.AIFunctionParams;
import toe.awake.world.dimension.AwakeDimensions;

public class EmergeC2SPacket {
    private static final String SIMPLE_NAME = EmergeC2SPacket.class.getSimpleName();

    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler,
                               class_2540 buf, PacketSender responseSender) {
        Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);

        // Run mob teleportation on the server thread
        server.execute(() -> emergeMobs(server, player));
    }

    private static void emergeMobs(MinecraftServer server, class_3222 player) {
        class_3218 storageWorld = server.method_3847(AwakeDimensions.RECALL_LEVEL_KEY);
        class_3218 playerWorld = player.method_14220();

        // All lookups finish before any mob moves, so teleporting one mob cannot disturb finding
        // the next.
        List<class_1308> mobsToEmerge = new ArrayList<>();
        Set<UUID> mobUuids = AIFunctionParams.getFriendlyMobUUIDs(player);
        for (UUID uuid : mobUuids) {
            // Entities that are not mobs, and UUIDs with no entity in the storage world, are
            // simply left out.
            class_1297 entity = storageWorld.method_14190(uuid);
            if (entity instanceof class_1308 mob) {
                mobsToEmerge.add(mob);
            }
        }

        // Emerge all mobs
        for (class_1308 mob : mobsToEmerge) {
            // Reset the visibility, vulnerability, gravity and AI flags
            mob.method_5648(false);
            mob.method_5684(false);
            mob.method_5875(false);
            mob.method_5977(false);

            // Move the mob into the player's world
            mob.method_48105(playerWorld, player.method_23317(), player.method_23318()+2.0, player.method_23321(), null, mob.method_36454(), mob.method_36455());
            // Across worlds the game moves a copy of the mob and removes it: go on with the copy
            if (playerWorld.method_14190(mob.method_5667()) instanceof class_1308 arrived) mob = arrived;

            // Spread mobs around player to avoid overlap
            spreadMobAroundPlayer(mob, player);

            // Spawn particles along the path
            RecallC2SPacket.spawnParticlePath(playerWorld, player.method_19538(), mob.method_19538(), class_2398.field_23190, 20);

            // Logged once for each mob that was found, after it has been placed.
            Awake.LOGGER.info("Emerged mob with UUID: {} at {}'s location", mob.method_5667(), player.method_5476().getString());
        }
    }

    private static void spreadMobAroundPlayer(class_1308 mob, class_3222 player) {
        double spreadRadius = 3.0; // Adjust radius as needed
        // method_43058 yields a value in [0, 1), so the angle covers a full circle. Example: an
        // angle of π/2 puts the mob 3 blocks along +z from the player, with no change on x.
        double angle = mob.method_6051().method_43058() * 2.0 * Math.PI;
        double x = player.method_23317() + Math.cos(angle) * spreadRadius;
        double z = player.method_23321() + Math.sin(angle) * spreadRadius;
        // y comes from the heightmap at that column, so the mob stands on the surface rather than
        // at the player's height.
        double y = player.method_14220().method_8624(class_2902.class_2903.field_13197, (int) x, (int) z);

        // This runs after the teleport and replaces the player-plus-two position with the spread
        // point.
        mob.method_20620(x, y, z);
    }
}
