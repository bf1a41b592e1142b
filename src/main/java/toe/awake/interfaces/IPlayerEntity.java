package toe.awake.interfaces;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

import toe.awake.entity.data.Quest;
import toe.awake.util.AIParams;
import toe.awake.util.ConverseStatus;
import toe.awake.util.Message;

/**
 * Callers cast a player to this type, as PhotoItem does. getMobConversingWith may return null, and
 * callers treat that as "not in a conversation". The getMessages() overload with no arguments
 * reads messages for the mob currently conversed with; the UUID overload reads them for any mob.
 * When photo is true, reply expects base64 photo data such as PhotoItem.getPhotoData returns. The
 * player argument of reply and generateNewQuest is the server player the reply or quest is for.
 */
public interface IPlayerEntity {

    /**
     * Converses with a mob entity.
     *
     * @param player The ServerPlayerEntity instance.
     * @param mob    The MobEntity instance.
     */

    public ConverseStatus converse(class_3222 player, class_1308 mob);

    /**
     * Retrieves the MobEntity instance that the player is currently conversing with.
     *
     * @return The MobEntity instance that the player is currently conversing with.
     */
    public class_1308 getMobConversingWith();

    /**
     * Adds a new message for mob to know.
     *
     * @param message The message to add.
     */

    public void addMessage(Message message);

    /**
     * Retrieves a list of messages exchanged with a specific mob UUID.
     *
     * @param mobUUID The UUID of the mob the player has conversed with.
     * @return A list of messages exchanged with the specified mob UUID.
     */
    public List<Message> getMessages(UUID mobUUID);

    /**
     * Retrieves a list of messages exchanged between the player and the mob they are currently conversing with.
     *
     * @return A list of messages exchanged between the player and the mob currently conversing with.
     */
    public List<Message> getMessages();

    /**
     * Clears a list of messages exchanged with a specific mob UUID.
     *
     * @param mobUUID The UUID of the mob the player has conversed with.
     */
    public void clearMessages(UUID mobUUID);

    /**
     * Clears all messages exchanged between the player and all mobs.
     */
    public void clearAllMessages();

    /**
     * Retrieves the messages exchanged with a mob with the given UUID as a JSON array.
     *
     * @param mobUUID The UUID of the mob.
     * @return The messages exchanged with the mob as a JSON array.
     */
    public JsonObject asArray(UUID mobUUID);

    /**
     * Replies to a mob's message based on a string or a photo.
     *
     * @param mobUUID The UUID of the mob to reply to.
     * @param reply   The reply string or photo data in base64 format.
     * @param photo   Whether the reply is a photo or not.
     */
    public void reply(UUID mobUUID, class_3222 player, @Nullable String reply, boolean photo);

    /**
     * Retrieves the list of quests associated with the current player object.
     *
     * @return List<Quest> - The list of quests associated with the player.
     */
    public List<Quest> getQuests();

    /**
     * Converts the quests associated with the player to an NBT list.
     *
     * @return The NBT list of quests associated with the player.
     */
    public class_2499 questsToNbt();

    /**
     * Sets the quests associated with the player.
     *
     * @param questList The list of quests to associate with the player.
     */
    public void setQuests(List<Quest> questList);

    /**
     * Generates a new quest for the player.
     */
    public void generateNewQuest(class_3222 player, @Nullable class_2338 targetCoords);

    /**
     * Returns the default quest for the player.
     *
     * @return The default quest for the player.
     */
    public Quest getDefaultQuest();

    /**
     * Sets the player's AI parameters.
     *
     * @param aiParams The player's AI parameters.
     */
    public void setAIParams(AIParams aiParams);

    /**
     * Retrieves the player's AI parameters.
     *
     * @return The player's AI parameters.
     */
    public AIParams getAIParams();
}
