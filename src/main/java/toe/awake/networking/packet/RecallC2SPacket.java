/*
 * Recalls a player's friendly mobs into a storage dimension when the client asks for it. receive
 * looks up each friendly mob UUID in the player's current world, and recallMobs moves the mobs it
 * finds. Before any mob is moved, chunk (0,0) of the storage world is forced loaded with
 * forceLoadChunk. Every mob arrives at 0, 100, 0, which lies in that chunk, and then its
 * conversation with the player is ended. recallMob does the same for one mob, and
 * spawnParticlePath draws an optional trail from a nearby mob to the player.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1923;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.util.AIFunctionParams;
import toe.awake.world.dimension.AwakeDimensions;

public class RecallC2SPacket {
  private static final String SIMPLE_NAME = RecallC2SPacket.class.getSimpleName();

  public static void receive(
    MinecraftServer server,
    class_3222 player,
    class_3244 handler,
    class_2540 buf,
    PacketSender responseSender
  ) {
    Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);

    List <class_1308> mobs = new ArrayList<>();
    // UUIDs with no loaded entity in the player's own world give null, which fails the instanceof
    // test. Non-mob entities fail it too, so both are skipped without error.
    Set<UUID> mobUuids = AIFunctionParams.getFriendlyMobUUIDs(player);
    for (UUID uuid : mobUuids) {
      class_1297 entity = player.method_14220().method_14190(uuid);
      if (entity instanceof class_1308 mob) { mobs.add(mob); }
    }

    recallMobs(server, player, mobs);
  }

  private static void recallMobs(
    MinecraftServer server,
    class_3222 player,
    List<class_1308> mobs
  ) {
    class_3218 storageWorld = server.method_3847(AwakeDimensions.RECALL_LEVEL_KEY);
    class_1923 storageChunkPos = new class_1923(0,0);
    // The chunk is forced before any teleport so the destination stays loaded; nothing in this
    // class releases it afterwards.
    forceLoadChunk(storageWorld, storageChunkPos);

    for (class_1308 mob : mobs) {
      // Only mobs whose method_5858 value against the player is at most 100.0 get a particle
      // trail; mobs further away are still recalled, just without one.
      if (mob.method_5858(player) <= 100.0) {
        // Spawn particle effect
        spawnParticlePath(
          player.method_14220(),
          mob.method_19538(),
          player.method_19538(),
          class_2398.field_11214,
          20
        );
      }

      // Set flags before teleporting
      mob.method_5971();
      mob.method_5648(true);
      mob.method_5684(true);
      mob.method_5977(true);
      mob.method_5875(true);

      // The null argument and the mob's own two angle values are passed through, so only the world
      // and the position change.
      mob.method_48105(storageWorld, 0.0, 100.0, 0.0, null, mob.method_36454(), mob.method_36455());
      Awake.LOGGER.info("Recalled mob (of multiple) with UUID: {}", mob.method_5667());

      // The conversation is ended after the move, and it is ended for every recalled mob, even one
      // the player was not talking to.
      HandleConversationC2SPacket.endConversation(player, mob, true);
    }
  }

  /**
   * Single-mob form of recallMobs, for callers outside this class: it forces the same chunk and
   * teleports to the same spot, but never draws particles.
   */
  public static void recallMob(
    MinecraftServer server,
    class_3222 player,
    class_1308 mob
  ) {
    class_3218 storageWorld = server.method_3847(AwakeDimensions.RECALL_LEVEL_KEY);
    class_1923 storageChunkPos = new class_1923(0,0);
    forceLoadChunk(storageWorld, storageChunkPos);

    // Set flags before teleporting
    mob.method_5971();
    mob.method_5648(true);
    mob.method_5684(true);
    mob.method_5977(true);
    mob.method_5875(true);

    mob.method_48105(storageWorld, 0.0, 100.0, 0.0, null, mob.method_36454(), mob.method_36455());
    Awake.LOGGER.info("Recalled single mob with UUID: {}", mob.method_5667());

    HandleConversationC2SPacket.endConversation(player, mob, true);
  }


  // Forces a chunk to stay loaded unless it is already forced
  public static void forceLoadChunk(class_3218 world, class_1923 pos) {
    // The forced-chunk set is checked first so repeat recalls neither re-force the chunk nor log
    // again.
    boolean chunkAlreadyForced = world.method_17984().contains(pos.method_8324());
    if (!chunkAlreadyForced) {
      Awake.LOGGER.info("@{}: Forcing chunk at position {} to remain loaded", SIMPLE_NAME, pos);
      world.method_17988(pos.field_9181, pos.field_9180, true);
    }
  }

  public static void spawnParticlePath(
    class_3218 world,
    class_243 start,
    class_243 end,
    class_2394 particleType,
    int particleCount
  ) {
    class_243 path = end.method_1020(start);
    double length = path.method_1033();
    // The unit direction scaled by length / count equals path / count. For a 10-block path and 20
    // particles, each step is 0.5 blocks.
    class_243 step = path.method_1029().method_1021(length / particleCount);

    // i runs from 0 to count - 1, so the points go from start up to one step short of end; with
    // the example, the last point is 9.5 blocks along. A count of 0 draws nothing.
    for (int i = 0; i < particleCount; i++) {
      class_243 particlePos = start.method_1019(step.method_1021(i));
      // Each point emits 2 particles with a 0.1 spread on each axis and zero speed.
      world.method_14199(particleType, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
    }
  }
}
