/*
 * FleePlayer is a movement goal that makes a mob run from one fixed player. It may start only when
 * the player is within fleeDistance and a random point away from the player is found that is no
 * closer to the player than the mob already is. That point is kept in fleePath, and navigation
 * heads there at slowSpeed. Each tick picks fastSpeed or slowSpeed by distance and counts flee
 * time. The goal continues until navigation idles or fleeDuration ticks pass, and stopping halts
 * navigation.
 */
package toe.awake.entity.goal;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_5532;

public class FleePlayer extends class_1352 {
        private final class_1308 mob;
        private class_1657 player;
        private final double slowSpeed;
        private final double fastSpeed;
        private final float fleeDistance;
        private final int fleeDuration;
        /**
         * fleeTime is reset to zero on start, raised once per tick and compared against
         * fleeDuration in the continue check.
         */
        private int fleeTime;
        private final class_1408 fleeingEntityNavigation;
        private class_243 fleePath;

        public FleePlayer(class_1308 mob, class_1657 player, float fleeDistance, double slowSpeed, double fastSpeed, int fleeDuration) {
            this.mob = mob;
            this.player = player;
            this.slowSpeed = slowSpeed;
            this.fastSpeed = fastSpeed;
            this.fleeDistance = fleeDistance;
            this.fleeDuration = fleeDuration;
            this.fleeingEntityNavigation = mob.method_5942();
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // Squared distances avoid a square root; e.g. a fleeDistance of 8 gives a threshold of
            // 64.
            if(this.mob.method_5858(this.player) > this.fleeDistance * this.fleeDistance) {
                return false;
            }
            else {
                // Searches within 16 blocks horizontally and 7 vertically for a point away from
                // the player's position; the cast fails at run time for a mob that is not of that
                // subtype.
                class_243 fleeTarget = class_5532.method_31511((class_1314) this.mob, 16, 7, this.player.method_19538());
                if(fleeTarget == null) {
                    return false;
                }
                // Reject targets that are closer to the player than the mob already is
                else if(this.player.method_5649(fleeTarget.field_1352, fleeTarget.field_1351, fleeTarget.field_1350) < this.player.method_5858(this.mob)) {
                    return false;
                }
                else {
                    this.fleePath = fleeTarget;
                    return true;
                }
            }
        }

        @Override
        public boolean method_6266() {
            return !this.fleeingEntityNavigation.method_6357() && this.fleeTime < this.fleeDuration;
        }

        @Override
        public void method_6269() {
            this.fleeingEntityNavigation.method_6337(this.fleePath.field_1352, this.fleePath.field_1351, this.fleePath.field_1350, this.slowSpeed);
            this.fleeTime = 0;
        }

        @Override
        public void method_6270() {
            this.fleeingEntityNavigation.method_6340();
        }

        @Override
        public void method_6268() {
            // Run faster while the player is within 7 blocks
            if(this.mob.method_5858(this.player) < 49) {
                this.mob.method_5942().method_6344(this.fastSpeed);
            }
            else {
                this.mob.method_5942().method_6344(this.slowSpeed);
            }
            this.fleeTime++;
        }
    }
