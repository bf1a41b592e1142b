package toe.awake.item.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_7439;
import net.minecraft.class_747;

import toe.awake.interfaces.IPlayerEntity;
import toe.awake.screen.PhotoGUI;

/**
 * Each stack holds one photo as string data split across numbered NBT keys. Sharing is
 * rate-limited per player, with the times kept on this single item instance.
 */
public class PhotoItem extends class_1792 {
    private final Map<UUID, Long> lastShared = new HashMap<>(); // by player: the item is one for all players

    public PhotoItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns the photo data stored in the given ItemStack.
     *
     * @param itemStack The ItemStack from which the photo data will be retrieved.
     * @return The photo data as a String, or null if the stack has no photo data.
     */
    public static String getPhotoData(class_1799 itemStack) {
        String photoData;
        class_2487 nbtCompound = itemStack.method_7969();
        // Returns null when the stack has no tag or no int count. A count of 0 gives an empty
        // string, not null.
        if (nbtCompound != null && nbtCompound.method_10573("PhotoDataChunks", 3)) { // 3 is the NBT int type
            int chunkCount = nbtCompound.method_10550("PhotoDataChunks");
            StringBuilder data = new StringBuilder();
            // Only PhotoData_0 up to PhotoData_(count-1) are read. Leftover higher keys from an
            // earlier, longer photo are ignored.
            for (int i = 0; i < chunkCount; i++) {
                data.append(nbtCompound.method_10558("PhotoData_" + i));
            }
            photoData = data.toString();
        } else {
            photoData = null;
        }
        return photoData;
    }

    /**
     * Sets the photo data of this item.
     *
     * @param itemStack the item stack containing the photo data
     * @param photoData the photo data to set
     */
    public void setPhotoData(class_1799 itemStack, String photoData) {
        // Chunks hold at most 32000 characters. For example, 70000 characters become chunks of
        // 32000, 32000 and 6000, stored as PhotoData_0..PhotoData_2 with a count of 3.
        List<String> photoDataChunks = splitStringIntoChunks(photoData, 32000);
        class_2487 nbtCompound = itemStack.method_7948();
        for (int i = 0; i < photoDataChunks.size(); i++) {
            String chunk = photoDataChunks.get(i);
            nbtCompound.method_10582("PhotoData_" + i, chunk);
        }
        // getPhotoData relies on this count, so it is written on every call, including an empty
        // photo (count 0).
        nbtCompound.method_10569("PhotoDataChunks", photoDataChunks.size());
    }

    /**
     * Splits a given string into a list of substrings, each with a maximum length of chunkSize.
     *
     * @param str       The string to split into chunks.
     * @param chunkSize The maximum length of each chunk.
     * @return A list of strings, each with a maximum length of chunkSize.
     */
    private static List<String> splitStringIntoChunks(String str, int chunkSize) {
        List<String> chunks = new ArrayList<>();
        // The last chunk takes the remainder. An empty string gives an empty list.
        for (int i = 0; i < str.length(); i += chunkSize) {
            chunks.add(str.substring(i, Math.min(str.length(), i + chunkSize)));
        }
        return chunks;
    }

    /**
     * Set the time when the player last shared a photo.
     *
     * @param player     the UUID of the player who shared it
     * @param lastShared the time when the last photo was shared
     */

    public void setLastShared(UUID player, long lastShared) {
        this.lastShared.put(player, lastShared);
    }

    /**
     * Returns the time when the player last shared a photo.
     *
     * @param player the UUID of the player
     * @return The time when the photo was last shared, 0 if never.
     */

    public long getLastShared(UUID player) {
        return lastShared.getOrDefault(player, 0L);
    }

    /**
     * Handles when the player right-clicks on an entity while holding this photo item.
     * If the player is not in a conversation, a message is sent to the player.
     * If no image has been shared in the last 30 ticks, the photo data is retrieved from the item stack and sent as a reply to the entity.
     *
     * @param stack  The item stack being used
     * @param player The player using the item
     * @param entity The entity being right-clicked
     * @param hand   The hand being used to right-click the entity
     * @return The result of the action
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        // Runs only on the server and only for mob targets. The cast to the server player type
        // depends on this server-side check.
        if (!player.field_6002.field_9236 && entity instanceof class_1308 mobEntity) {
            class_3222 serverPlayerEntity = (class_3222) player;
            class_1308 conversingWith = ((IPlayerEntity) serverPlayerEntity).getMobConversingWith();
            if (conversingWith != null) {
                PhotoItem photoItem = (PhotoItem) stack.method_7909();
                long last_share_time = getLastShared(serverPlayerEntity.method_5667());
                long current_time = serverPlayerEntity.field_6002.method_8532();
                // Requires strictly more than 30 time units since the last share, so a share at
                // 1000 blocks further shares until 1031. Players who never shared start at 0.
                if (current_time > last_share_time + 30) {
                    // The time is recorded before the data check, so trying to share an empty
                    // photo still starts the wait.
                    photoItem.setLastShared(serverPlayerEntity.method_5667(), serverPlayerEntity.field_6002.method_8532());
                    String encodedBase64 = getPhotoData(stack);
                    if (encodedBase64 != null) {
                        class_2561 text = class_2561.method_43470("Sharing an image with the " + mobEntity.method_5864().method_5897().getString() + ". Please wait...").method_10862(class_2583.field_24360.method_36139(6936278));
                        serverPlayerEntity.field_13987.method_14364(new class_7439(text, true));
                        ((IPlayerEntity) player).reply(mobEntity.method_5667(), serverPlayerEntity, encodedBase64, true);
                        return class_1269.field_5812;
                    } else {
                        player.method_7353(class_2561.method_43470("The photo you tried to share does not contain any data. Something tells me this photo wasn't obtained through legitimate methods... :p"), false);
                        return class_1269.field_21466;
                    }
                } else return super.method_7847(stack, player, entity, hand);
            } else {
                player.method_7353(class_2561.method_43470("Cannot share image if not in conversation"), false);
                return class_1269.field_21466;
            }
        } else return super.method_7847(stack, player, entity, hand);
    }

    /**
     * Opens the photo viewer when the item is used.
     *
     * @param world The world where the item is being used.
     * @param user  The player who is using the item.
     * @param hand  The hand that is holding the item.
     * @return The result of the item usage.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Server side only. The viewer opens only when the held stack carries data.
        if (!world.field_9236) {
            class_3222 serverPlayerEntity = (class_3222) user;
            class_1799 itemStack = user.method_5998(hand);
            String photoData = getPhotoData(itemStack);
            if (photoData != null) {
                serverPlayerEntity.method_17355(new class_747((syncId, playerInventory, playerEntity) -> new PhotoGUI(syncId, playerInventory), class_2561.method_43470("Photo")));
            } else {
                serverPlayerEntity.method_7353(class_2561.method_43470("The photo you tried to view does not contain any data. Something tells me this photo wasn't obtained through legitimate methods... :p"), false);
            }
        }
        // The parent result is returned in every case, including when no data was found.
        return super.method_7836(world, user, hand);
    }
}
