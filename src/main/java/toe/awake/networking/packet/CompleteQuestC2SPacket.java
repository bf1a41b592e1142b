/*
 * Server handler for a player's request to finish a quest. receive reads the quest name and the
 * quest table position, then defers to the server thread. handleCompletion finds the player's
 * quest by name. completeQuest checks the player's stacks for the condition item; if enough are
 * present, it marks the quest complete, removes the items, grants the reward, shows a message on
 * the action bar and asks for a new quest at the table position. The table position reaches
 * completeQuest through a static field set just before the call on the same thread. A shortfall
 * only produces a red warning message.
 */
package toe.awake.networking.packet;

import java.util.List;
import java.util.Objects;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7439;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.entity.data.Quest;
import toe.awake.interfaces.IPlayerEntity;

public class CompleteQuestC2SPacket {
    private static final String SIMPLE_NAME = CompleteQuestC2SPacket.class.getSimpleName();
    /**
     * Shared by all players. It is written in handleCompletion and read in completeQuest within
     * the same server task, so it holds the position from the request being handled.
     */
    private static class_2338 questTableBlockEntityBlockPos;
    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler,
                               class_2540 buf, PacketSender responseSender) {
        Awake.LOGGER.info("@{}: Packet received", SIMPLE_NAME);
        // The client must write the string first and then the block position, matching this read
        // order.
        String questName = buf.method_19772();
        class_2338 questTablePos = buf.method_10811();

        // Handle the quest completion on the server thread
        server.execute(() -> handleCompletion(player, questName, questTablePos));
    }

    private static void handleCompletion(class_3222 player, String questName, class_2338 questTablePos) {
        // Set before completeQuest runs, because generateNewQuest reads this field rather than a
        // parameter.
        questTableBlockEntityBlockPos = questTablePos;
        List<Quest> quests = ((IPlayerEntity)player).getQuests();

        // Check if the player is allowed to complete the quest, and execute
        Quest questToComplete = null;
        // The first quest whose name equals the request wins. Objects.equals also accepts a null
        // name without throwing.
        for (Quest quest : quests) {
            if (Objects.equals(quest.getName(), questName)) {
                questToComplete = quest;
                break;
            }
        }

        if (questToComplete != null) {
            completeQuest(questToComplete, player);
        } else {
            // An unknown name is only logged; the player receives no message.
            Awake.LOGGER.error("@{}: Attempted to find quest with name {}, but {} does not have such a quest.",
                    SIMPLE_NAME, questName, player.method_5476().getString());
        }
    }

    private static void completeQuest(Quest questToComplete, class_3222 player) {
        if (questToComplete != null) {
            String playerName = player.method_5476().getString();
            class_1792 questCondition = questToComplete.getCondition();
            String conditionName = questCondition.method_7848().getString();
            int conditionCount = questToComplete.getConditionCount();
            class_1792 questReward = questToComplete.getReward();
            String rewardName = questReward.method_7848().getString();
            int rewardCount = questToComplete.getRewardCount();
            // Check if the player has the required items, and if so complete the quest
            if (hasRequiredItems(player, questCondition, conditionCount)) {
                player.method_7346();
                // The quest is marked complete before the inventory changes. hasRequiredItems has
                // already confirmed the count, so removeItems can take the full amount.
                questToComplete.complete();
                removeItems(player, questCondition, conditionCount);
                giveReward(player, questReward, rewardCount);
                Awake.LOGGER.info("@{}: {} completed a quest. They exchanged  {} (count {}) for {} (count {})",
                        SIMPLE_NAME,
                        playerName,
                        conditionName, conditionCount,
                        rewardName, rewardCount
                );

                // Notify the player about their new reward in the Action Bar
                class_2561 text = class_2561.method_43470("Quest completed! You received " + rewardCount + " "+ rewardName + "(s).")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1075));

                // The true flag sends the text as an overlay rather than as a chat line.
                player.field_13987.method_14364(new class_7439(text, true));

                // Generate a new quest
               ((IPlayerEntity)player).generateNewQuest(player, questTableBlockEntityBlockPos);
            } else {
                Awake.LOGGER.info("@{}: {} tried to complete a quest but did not have the resources. They needed {} (count {})",
                        SIMPLE_NAME,
                        playerName,
                        conditionName, conditionCount
                );
                // Notify the player they don't have the necessary items
                class_2561 text = class_2561.method_43470("You do not have enough " + conditionName + "(s). " +
                                "You need " + conditionCount + ".")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1061));

                player.field_13987.method_14364(new class_7439(text, true));
            }
        }
    }

    /**
     * Sums the counts of all stacks in field_7547 whose item is the same instance as the condition
     * item. Example: stacks of 40 and 30 against an amount of 64 give 70, which passes.
     */
    private static boolean hasRequiredItems(class_3222 player, class_1792 item, int amount) {
        int itemCount = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7909() == item) {
                itemCount += stack.method_7947();
            }
        }
        return itemCount >= amount;
    }

    /**
     * Takes items stack by stack in list order. Example: an amount of 64 with stacks of 40 and 30
     * clears the first stack, leaving 24 to remove, then shrinks the second stack by 24 to leave
     * 6. A stack holding exactly the remaining count is cleared rather than shrunk.
     */
    private static void removeItems(class_3222 player, class_1792 item, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            class_1799 stack = player.method_31548().field_7547.get(i);
            if (stack.method_7909() == item) {
                if (stack.method_7947() > remaining) {
                    stack.method_7934(remaining);
                    break;
                } else {
                    remaining -= stack.method_7947();
                    // A used-up stack is replaced with the shared empty-stack constant instead of
                    // being left at a count of zero.
                    player.method_31548().field_7547.set(i, class_1799.field_8037);
                }
            }
        }
    }

    /**
     * One stack of the reward item with the requested count. If method_7394 returns false, the
     * same stack object goes to method_7328 so the reward is still handed over.
     */
    private static void giveReward(class_3222 player, class_1792 item, int amount) {
        class_1799 rewardStack = new class_1799(item, amount);
        if (!player.method_31548().method_7394(rewardStack)) {
            player.method_7328(rewardStack, false);
        }
    }
}
