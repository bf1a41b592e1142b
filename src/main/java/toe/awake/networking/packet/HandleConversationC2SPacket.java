/*
 * Handles a client packet carrying a mob UUID, and ends conversations for other server code.
 * receive reads the UUID and hands the work to the server thread. There the player's converse
 * decides whether a conversation started, replaced another or ended, and the matching branch adds
 * or removes ConverseWithPlayer goals on the mobs and tells the player. The goal is added at
 * priority 1, and removal skips following goals, so a follow goal outlives the conversation.
 */
package toe.awake.networking.packet;

import java.util.ArrayList;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1308;
import net.minecraft.class_1355;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_4135;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.entity.goal.ConverseWithPlayer;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.util.ConverseStatus;

public class HandleConversationC2SPacket {
    private static final String SIMPLE_NAME = HandleConversationC2SPacket.class.getSimpleName();

    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler,
                               class_2540 buf, PacketSender responseSender) {
        Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);
        // Read before scheduling, so the task captures only the UUID and not the buffer.
        UUID mobUuid = buf.method_10790();

        // Start, replace or end the conversation on the server thread
        server.execute(() -> {
            // A UUID that matches no entity in the player's world, or an entity that is not a mob,
            // fails the instanceof and the request is dropped silently.
            if (player.method_14220().method_14190(mobUuid) instanceof class_1308 mob) {
                handleConversation(player, mob);
            }
        });
    }

    private static void handleConversation(class_3222 player, class_1308 mob) {
        // Read before converse changes the stored conversation, because REPLACED needs the old mob
        // both to close its goal and to name it.
        class_1308 previousMob = ((IPlayerEntity) player).getMobConversingWith();
        ConverseStatus status = ((IPlayerEntity) player).converse(player, mob);
        String mobName = mob.method_5864().method_5897().getString();
        Awake.LOGGER.info("@{}: {}'s conversation with the {}: {}", SIMPLE_NAME, player.method_5476().getString(), mobName, status);

        switch (status) {
            case STARTED -> {
                addConverseGoal(player, mob);
                player.method_43496(class_2561.method_43470("You started a conversation with the " + mobName + "."));
            }
            case REPLACED -> {
                closeConversation(player, previousMob, false);
                addConverseGoal(player, mob);
                player.method_43496(class_2561.method_43470("Your conversation with the " + previousMob.method_5864().method_5897().getString()
                        + " was replaced by a conversation with the " + mobName + "."));
            }
            // A status not listed here takes no action.
            case ENDED -> closeConversation(player, mob, true);
        }
    }

    /**
     * Ends the player's conversation, but only when it is with this mob.
     *
     * @param player The player who may be talking to the mob
     * @param mob    The mob whose conversation ends
     * @param notify Whether the player is told
     */
    public static void endConversation(class_3222 player, class_1308 mob, boolean notify) {
        // Reference comparison: only this exact mob instance matches, and while the player talks
        // to another mob nothing happens.
        if (((IPlayerEntity) player).getMobConversingWith() == mob) {
            // Conversing with the same mob again ends the conversation
            ((IPlayerEntity) player).converse(player, mob);
            closeConversation(player, mob, notify);
        }
    }

    private static void closeConversation(class_3222 player, class_1308 mob, boolean notify) {
        ((IMobEntity) mob).setConversingWith(null);
        class_1355 goalSelector = ((IMobEntity) mob).getGoalSelector();
        // Iterates over a copy because removing goals from the selector's own set during iteration
        // could throw ConcurrentModificationException.
        for (class_4135 goal : new ArrayList<>(goalSelector.method_35115())) {
            // Every conversation goal on the mob is removed, whichever player it was built for; a
            // following goal (isFollow) stays.
            if (goal.method_19058() instanceof ConverseWithPlayer converse && !converse.isFollow()) {
                // Deactivating also makes the goal's start and continue checks return false, on
                // top of its removal from the selector.
                converse.deactivate();
                goalSelector.method_6280(converse);
            }
        }
        if (notify) {
            player.method_43496(class_2561.method_43470("You ended your conversation with the " + mob.method_5864().method_5897().getString() + "."));
        }
    }

    /**
     * Each STARTED or REPLACED adds a fresh instance, and closeConversation removes all of them at
     * once.
     */
    private static void addConverseGoal(class_3222 player, class_1308 mob) {
        // Keep the mob within 3 blocks while the player is within 12; following (priority 0) goes first
        ((IMobEntity) mob).getGoalSelector().method_6277(1, new ConverseWithPlayer(mob, player, 12.0, 3));
    }
}
