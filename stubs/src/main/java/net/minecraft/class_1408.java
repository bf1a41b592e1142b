package net.minecraft;

// Stand-in for Minecraft 1.19.4's EntityNavigation: walks the mob in a straight line over the flat ground.
public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private class_1297 targetEntity;
    private double speed;

    class_1408(class_1308 mob) { this.mob = mob; }

    /**
     * Always returns true, where Minecraft returns false when it finds no path.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void method_6340() {
        target = null;
        targetEntity = null;
    }

    public void method_6344(double speed) { this.speed = speed; }

    public boolean method_6357() { return target == null; }

    /**
     * Never null and ignores the distance, unlike Minecraft, where finding a path can fail.
     */
    public class_11 method_6348(class_2338 pos, int distance) { return new class_11(pos); }

    void tick() {
        if (target == null) return;
        if (targetEntity != null) target = targetEntity.method_19538();
        class_243 pos = mob.method_19538();
        class_243 flat = new class_243(target.field_1352 - pos.field_1352, 0, target.field_1350 - pos.field_1350);
        double step = 0.2 * speed, left = flat.method_1033();
        if (left <= Math.max(step, targetEntity != null ? 1.5 : 0.5)) {
            if (targetEntity == null) mob.method_20620(target.field_1352, pos.field_1351, target.field_1350);
            method_6340();
        } else {
            class_243 next = pos.method_1019(flat.method_1029().method_1021(step));
            mob.method_20620(next.field_1352, next.field_1351, next.field_1350);
        }
    }
}
