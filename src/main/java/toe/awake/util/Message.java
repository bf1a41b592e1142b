/*
 * Stores a message in an NBT compound under the keys MobUUID, Time, Content and FromPlayer, and
 * rebuilds a message from such a compound. fromNbt reads exactly the keys and types that toNbt
 * writes, so a key renamed in one method must be renamed in the other.
 */
package toe.awake.util;

import java.util.UUID;

import net.minecraft.class_2487;

/**
 * One line of a conversation between a player and a mob.
 */
public record Message(UUID mobUUID, long time, String content, boolean fromPlayer) {

    public class_2487 toNbt() {
        class_2487 compound = new class_2487();
        compound.method_25927("MobUUID", mobUUID);
        compound.method_10544("Time", time); // putLong
        compound.method_10582("Content", content);
        compound.method_10556("FromPlayer", fromPlayer);
        return compound;
    }

    public static Message fromNbt(class_2487 compound) {
        UUID mobUUID = compound.method_25926("MobUUID");
        long time = compound.method_10537("Time"); // getLong
        String content = compound.method_10558("Content");
        boolean fromPlayer = compound.method_10577("FromPlayer");
        return new Message(mobUUID, time, content, fromPlayer);
    }
}
