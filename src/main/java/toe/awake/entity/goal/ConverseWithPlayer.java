package toe.awake.entity.goal;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1657;

/**
 * Keeps a mob near a player: within maxDistance of the player the mob walks up to minDistance of them.
 * A conversation keeps the mob close while the player is near; following (maxDistance Double.MAX_VALUE) goes anywhere.
 */
public class ConverseWithPlayer extends class_1352 {
    private final class_1308 mob;
    private final class_1657 player;
    private final double maxDistance;
    private final int minDistance;
    private final class_1408 navigation;
    private boolean isActive = true;
    private int updateCountdown;

    public ConverseWithPlayer(class_1308 mob, class_1657 player, double maxDistance, int minDistance) {
        this.mob = mob;
        this.player = player;
        this.maxDistance = maxDistance;
        this.minDistance = minDistance;
        this.navigation = mob.method_5942();
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    public boolean isFollow() {
        return this.maxDistance == Double.MAX_VALUE;
    }

    public void deactivate() {
        this.isActive = false;
    }

    private boolean inRange() {
        double squaredDistance = this.mob.method_5858(this.player);
        return squaredDistance > this.minDistance * this.minDistance && squaredDistance < this.maxDistance * this.maxDistance;
    }

    @Override
    public boolean method_6264() {
        return this.isActive && this.player.method_5805() && inRange();
    }

    @Override
    public boolean method_6266() {
        return this.isActive && this.player.method_5805() && !this.navigation.method_6357() && inRange();
    }

    @Override
    public void method_6269() {
        this.updateCountdown = 10;
        this.navigation.method_6335(this.player, 1.0); // startMovingTo(entity, speed)
    }

    @Override
    public void method_6270() {
        this.navigation.method_6340();
    }

    @Override
    public void method_6268() {
        // The player moves: find a new path every 10 ticks
        if (--this.updateCountdown <= 0) {
            this.updateCountdown = 10;
            this.navigation.method_6335(this.player, 1.0); // startMovingTo(entity, speed)
        }
    }
}
