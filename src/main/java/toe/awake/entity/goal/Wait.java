/*
 * Wait is a goal that claims the movement and look controls and holds the mob in place. It may
 * always start, stops navigation on start and again on every tick, and keeps running until
 * deactivate clears isActive. Once cleared, the continue check fails and the goal ends.
 */
package toe.awake.entity.goal;

import java.util.EnumSet;

import net.minecraft.class_1308;
import net.minecraft.class_1352;

public class Wait extends class_1352 {
    private final class_1308 mob;
    private boolean isActive;

    public Wait(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    public void deactivate() {
        this.isActive = false;
    }

    @Override
    public boolean method_6264() {
        // Always allow the goal to start
        return true;
    }

    @Override
    public void method_6269() {
        this.isActive = true;
        this.mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (isActive) {
            // Ensure the mob stays in place
            this.mob.method_5942().method_6340();
        }
    }

    @Override
    public boolean method_6266() {
        // Continue until manually stopped
        return this.isActive;
    }
}
