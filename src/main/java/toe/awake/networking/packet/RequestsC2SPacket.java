/*
 * Answers the client's opening request. It stores fresh AI settings on the player, built from the
 * player's display name, a fixed model name and a fixed endpoint, and each request replaces the
 * previous ones. It then sends the player's quest list back as an NBT compound on the
 * QUESTS_TO_CLIENT channel.
 */
package toe.awake.networking.packet;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.networking.AwakePackets;
import toe.awake.util.AIParams;

public class RequestsC2SPacket {
  private static final String SIMPLE_NAME = RequestsC2SPacket.class.getSimpleName();

  public static void receive(
    MinecraftServer server,
    class_3222 player,
    class_3244 handler,
    class_2540 buf,
    PacketSender responseSender
  ) {
    Awake.LOGGER.debug("@{}: Packet received", SIMPLE_NAME);

    ((IPlayerEntity) player).setAIParams(new AIParams(
      player.method_5476().getString(),
      "gpt-4o",
      "https://chat.service.example/chat/completions"
    ));

    class_2499 quest_list = ((IPlayerEntity) player).questsToNbt();
    class_2487 nbt = new class_2487();
    // The client reads the list under the key "Quests", so that key must match on both sides.
    nbt.method_10566("Quests", quest_list);
    ServerPlayNetworking.send(player, AwakePackets.QUESTS_TO_CLIENT, PacketByteBufs.create().method_10794(nbt));
  }
}
