package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft 1.19.4's ServerWorld: finds entities, shows particles to the player, keeps forced chunks and structures.
public class class_3218 extends class_1937 {
    public final MinecraftServer server;
    public final class_5321<class_1937> key;
    private final Set<Long> forcedChunks = new HashSet<>();
    final Map<class_3195, List<class_2338>> structures = new HashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_5321<class_2874> dimensionType) {
        super(false, dimensionType, server.method_30611(), null);
        this.server = server;
        this.key = key;
    }

    public void tick() {
        time++;
        for (class_1297 entity : entities) {
            if (entity.method_5805()) entity.method_5773();
        }
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.stream().filter(e -> e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Minecraft sends the particles to nearby players and returns how many got them; this stub
        // only tallies them for the console and returns the count.
        standin.Game.particles(particle, count);
        return count;
    }

    public boolean method_14166(class_3222 viewer, class_2394 particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // This is always true, with no distance check on the viewer, unlike Minecraft.
        standin.Game.particles(particle, count);
        return true;
    }

    public Set<Long> method_17984() { return forcedChunks; }

    public boolean method_17988(int x, int z, boolean forced) {
        long pos = new class_1923(x, z).method_8324();
        return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    public class_3215 method_14178() { return new class_3215(); }

    public void placeStructure(class_3195 structure, class_2338 pos) {
        structures.computeIfAbsent(structure, s -> new ArrayList<>()).add(pos);
    }
}
