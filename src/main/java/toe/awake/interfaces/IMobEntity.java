package toe.awake.interfaces;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1355;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.entity.memory.History;

/**
 * IMobEntity is an interface that extends the functionality of MobEntity.
 * It gives a mob a memory of its surroundings and of players, relationships, emotions and the tasks it does for players.
 */
public interface IMobEntity {
    /**
     * Retrieves the goal selector of the mob.
     *
     * @return The mob's goal selector.
     */
    public class_1355 getGoalSelector();

    /**
     * Records a hit by a player. A second hit before the record expires sends the player's friendly mobs
     * to attack mobs of this type.
     *
     * @param player The player who hit the mob.
     */
    public void updateHitBy(class_3222 player);

    /**
     * Adds the mob's current surroundings (biome, weather, time, health...) to its history.
     *
     * @param interaction What a player did with the mob, or null when nothing happened.
     */
    public void updateEnvironmentInfo(@Nullable Interaction interaction);

    /**
     * Retrieves the emotional states of the mob.
     *
     * @return The emotional states of the mob.
     */
    public List<String> getEmotionalStates();

    /**
     * Retrieves everything the mob remembers of its surroundings and interactions.
     *
     * @return The mob's history.
     */
    public List<History> getAllHistory();

    /**
     * Retrieves the roles of the mob (e.g. the trades of a merchant).
     *
     * @return The roles of the mob as a string.
     */
    public String getRoles();

    /**
     * Checks whether the mob is busy with a task.
     *
     * @return Whether the mob is busy.
     */
    public boolean isBusy();

    /**
     * Makes the mob busy with another mob (e.g. attacking it).
     *
     * @param busyWith   The mob this mob is busy with.
     * @param announceTo The player told when the task is done, or null.
     */
    public void makeBusy(class_1308 busyWith, @Nullable class_3222 announceTo);

    /**
     * Frees the mob from its task.
     *
     * @param force Whether the task was stopped rather than done (then no one is told).
     */
    public void freeBusy(boolean force);

    /**
     * Updates the relationship of the mob with a player after an interaction.
     *
     * @param player          The player the mob interacted with.
     * @param interactionType The type of the interaction.
     */
    public void updateRelationship(class_3222 player, InteractionType interactionType);

    /**
     * Sets the player the mob is conversing with.
     *
     * @param conversingWith The player the mob is conversing with, or null.
     */
    public void setConversingWith(@Nullable class_3222 conversingWith);

    /**
     * Retrieves the player the mob is conversing with.
     *
     * @return The player the mob is conversing with, or null.
     */
    @Nullable
    public class_3222 getConversingWith();

    /**
     * Makes the mob run away from a player, ending their conversation.
     *
     * @param player The player to flee from.
     */
    public void fleeFrom(class_3222 player);

    /**
     * Makes the mob wait where it is, ending its conversation with the player.
     *
     * @param player The player who asked the mob to wait.
     */
    public void stay(class_3222 player);

    /**
     * Retrieves the UUID of the player the mob is friends with.
     *
     * @return The UUID of the mob's friend, or null.
     */
    @Nullable
    public UUID getFriend();
}
