package net.minecraft;

// Stand-in for Minecraft 1.19.4's NoPenaltyTargeting: a point up to the given range away from a position.
public class class_5532 {
    public static class_243 method_31511(class_1314 entity, int horizontalRange, int verticalRange, class_243 awayFrom) {
        class_243 away = entity.method_19538().method_1020(awayFrom);
        away = new class_243(away.field_1352, 0, away.field_1350).method_1029();
        if (away.method_1033() == 0) {
            double angle = entity.method_6051().method_43058() * 2 * Math.PI;
            away = new class_243(Math.cos(angle), 0, Math.sin(angle));
        }
        return entity.method_19538().method_1019(away.method_1021(horizontalRange));
    }
}
