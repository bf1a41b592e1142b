package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

// Stand-in for Minecraft 1.19.4's World: a flat world (ground at y 64) with entities, placed blocks, time and weather.
public abstract class class_1937 {
    public final boolean field_9236; // isClient
    final List<class_1297> entities;
    final Map<class_2338, class_2680> blocks;
    final Map<class_2338, class_2586> blockEntities;
    private final class_5321<class_2874> dimensionType;
    final class_5455 registryManager;
    long time;
    boolean raining, thundering;

    protected class_1937(boolean isClient, class_5321<class_2874> dimensionType, class_5455 registryManager, class_1937 shared) {
        this.field_9236 = isClient;
        this.dimensionType = dimensionType;
        this.registryManager = registryManager;
        this.entities = shared != null ? shared.entities : new CopyOnWriteArrayList<>();
        this.blocks = shared != null ? shared.blocks : new ConcurrentHashMap<>();
        this.blockEntities = shared != null ? shared.blockEntities : new ConcurrentHashMap<>();
    }

    public long method_8532() { return time; }

    public boolean method_8419() { return raining; }

    public boolean method_8546() { return thundering; }

    public class_5321<class_2874> method_44013() { return dimensionType; }

    public class_5455 method_30349() { return registryManager; }

    /**
     * Always plains, whatever the position, unlike Minecraft.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return new class_6880<>(registryManager.method_30530(class_7924.field_41236).method_17966(new class_2960("plains")).orElseThrow());
    }

    public List<class_1297> entities() { return entities; }

    public boolean method_8649(class_1297 entity) {
        entity.field_6002 = this;
        return entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5829().intersects(box) && predicate.test(e)).collect(Collectors.toList());
    }

    /**
     * Positions with no placed block give null in this stub, unlike Minecraft, which gives the air
     * state.
     */
    public class_2680 method_8320(class_2338 pos) { return blocks.get(pos); }

    /**
     * A state without a block entity leaves any old block entity in place, unlike Minecraft, which
     * removes it.
     */
    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.method_31662(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * The heightmap type is ignored, and columns with no placed blocks give 64.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return blocks.keySet().stream().filter(p -> p.method_10263() == x && p.method_10260() == z)
                .mapToInt(p -> p.method_10264() + 1).max().orElse(64);
    }

    /** Steps along the ray and hits the first placed block (the ground is not hit). */
    public class_3965 method_17742(class_3959 context) {
        class_243 ray = context.end().method_1020(context.start());
        for (double t = 0; t <= 1; t += 0.01 / Math.max(1, ray.method_1033())) {
            class_2338 pos = class_2338.of(context.start().method_1019(ray.method_1021(t)));
            if (blocks.containsKey(pos)) return new class_3965(class_239.class_240.field_1332, pos);
        }
        return new class_3965(class_239.class_240.field_1333, class_2338.of(context.end()));
    }
}
