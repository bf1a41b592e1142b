/*
 * Relationship tracks one player's friendliness score, keyed by that player's UUID, and
 * round-trips it through a compound under the keys "Player" and "Friendliness". The score can move
 * by one or by any amount in either direction.
 */
package toe.awake.entity.data;

import java.util.UUID;

import net.minecraft.class_2487;

public class Relationship {
    private final UUID player;
    /**
     * No bounds are applied, so friendliness can go below zero or grow freely.
     */
    private int friendliness;
    

    public Relationship(UUID player, int friendliness) {
        this.player = player;
        this.friendliness = friendliness;
    }

    public UUID getPlayer() {
        return player;
    }

    public int getFriendliness() {
        return friendliness;
    }

    public void increment() {
        friendliness++;
    }

    public void increase(int amount) {
        friendliness += amount;
    }

    public void decrement() {
        friendliness--;
    }

    /**
     * A negative amount raises the score instead, e.g. decrease(-3) on 5 gives 8.
     */
    public void decrease(int amount) {
        friendliness -= amount;
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_25927("Player", player);
        nbt.method_10569("Friendliness", friendliness);
        return nbt;
    }

    public static Relationship fromNbt(class_2487 nbt) {
        UUID player = nbt.method_25926("Player");
        int friendliness = nbt.method_10550("Friendliness");
        return new Relationship(player, friendliness);
    }

    @Override
    public String toString() {
        return "Player UUID: " + this.player + "\nFriendliness: " + this.friendliness;
    }
}
