package net.minecraft;

// Stand-in for Minecraft 1.19.4's MobEntity: goals, navigation, a target it attacks in melee, a home.
public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355(); // goalSelector
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean aiDisabled, persistent;
    private class_2338 positionTarget;
    private int attackCooldown;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

    public class_1408 method_5942() { return navigation; }

    public class_1309 method_5968() { return target; }

    public void method_5980(class_1309 target) { this.target = target; }

    public void method_5971() { persistent = true; }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    public boolean method_5987() { return aiDisabled; }

    /**
     * The range is dropped here, while Minecraft keeps it as the home radius.
     */
    public void method_18408(class_2338 pos, int range) { positionTarget = pos; }

    public boolean method_18410() { return positionTarget != null; }

    public class_2338 method_18412() { return positionTarget; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (aiDisabled || field_6002.field_9236) return;
        if (target != null && !target.method_5805()) target = null;
        field_6201.tick();
        // The mob chases and hits its target itself, 4 damage every 20 ticks once within squared
        // distance 4; in Minecraft only the mob's goals act on a target.
        if (target != null) {
            if (method_5858(target) > 4) navigation.method_6335(target, 1.0);
            else if (--attackCooldown <= 0) {
                target.method_5643(new class_1282(this), 4);
                attackCooldown = 20;
            }
        }
        navigation.tick();
    }

    public class_1269 method_29506(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1269 result = method_29506(player, hand);
        return result.method_23665() ? result : method_5992(player, hand);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("NoAI", aiDisabled);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        aiDisabled = nbt.method_10577("NoAI");
        persistent = nbt.method_10577("PersistenceRequired");
    }
}
