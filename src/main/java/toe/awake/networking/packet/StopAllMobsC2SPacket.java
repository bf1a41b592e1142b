/*
 * Releases every mob tied to a player. The list holds the mob the player is talking to, if any,
 * and then each friendly mob whose UUID resolves to a mob in the player's current world. Each mob
 * on that list gets freeBusy(true).
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.util.AIFunctionParams;

public class StopAllMobsC2SPacket {
  private static final String SIMPLE_NAME = StopAllMobsC2SPacket.class.getSimpleName();

  public static void receive(
    MinecraftServer server,
    class_3222 player,
    class_3244 handler,
    class_2540 buf,
    PacketSender responseSender
  ) {
    Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);

    List <class_1308> mobs = new ArrayList<>();
    class_1308 speakingTo = ((IPlayerEntity) player).getMobConversingWith();
    if (speakingTo != null) {
      mobs.add(speakingTo);
    }

    Set<UUID> mobUuids = AIFunctionParams.getFriendlyMobUUIDs(player);
    for (UUID uuid : mobUuids) {
      class_1297 entity = player.method_14220().method_14190(uuid);
      if (entity instanceof class_1308 mob) { mobs.add(mob); }
    }

    // A conversing mob that is also friendly appears twice, so it gets freeBusy twice.
    for (class_1308 mobEntity : mobs) {
      ((IMobEntity) mobEntity).freeBusy(true);
    }
  }
}
