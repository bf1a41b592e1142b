package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft 1.19.4's Entity: a position, a rotation and flags in a world.
public abstract class class_1297 {
    public class_1937 field_6002; // world
    private final class_1299<?> type;
    protected UUID uuid = UUID.randomUUID();
    /**
     * y starts at 64 here, while Minecraft entities start at the origin.
     */
    private double x, y = 64, z;
    private float yaw, pitch;
    private boolean invisible, invulnerable, noGravity, removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    public UUID method_5667() { return uuid; }

    public String method_5845() { return uuid.toString(); }

    public class_1299<?> method_5864() { return type; }

    public class_2561 method_5477() { return type.method_5897(); }

    public class_2561 method_5476() { return method_5477(); }

    public class_1937 method_37908() { return field_6002; }

    public MinecraftServer method_5682() { return field_6002 instanceof class_3218 world ? world.server : null; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_2338 method_24515() { return class_2338.of(method_19538()); }

    /**
     * One fixed 0.6 by 1.8 box for every type, where Minecraft sizes the box from the entity
     * type's dimensions.
     */
    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_20620(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }

    /**
     * Moves this same object into the other world, while Minecraft spawns a copy there and removes
     * this one.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        if (world != field_6002) {
            field_6002.entities.remove(this);
            field_6002 = world;
            world.entities.add(this);
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    /**
     * A fixed eye height for every type; Minecraft takes it from the type and pose.
     */
    public float method_5751() { return 1.53f; }

    public class_243 method_5836(float tickDelta) { return method_19538().method_1031(0, method_5751(), 0); }

    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** Turns to look at the given point. */
    public void lookAt(class_243 target) {
        class_243 d = target.method_1020(method_5836(1));
        yaw = (float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90;
        pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, Math.hypot(d.field_1352, d.field_1350)));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean method_5767() { return invisible; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean method_5655() { return invulnerable; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5740() { return noGravity; }

    public boolean method_5805() { return !removed; }

    public boolean method_5732() { return true; }

    public void method_31472() { // discard
        removed = true;
        field_6002.entities.remove(this);
    }

    public void method_43496(class_2561 message) {
    }

    public void method_5773() {
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("id", type.toString());
        nbt.method_25927("UUID", uuid);
        // Pos holds compounds keyed v here, read back as list type 10, while Minecraft stores
        // three plain doubles.
        class_2499 pos = new class_2499();
        for (double d : new double[]{x, y, z}) {
            class_2487 c = new class_2487();
            c.method_10549("v", d);
            pos.add(c);
        }
        nbt.method_10566("Pos", pos);
        nbt.method_10556("Invisible", invisible);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("NoGravity", noGravity);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        class_2499 pos = nbt.method_10554("Pos", 10);
        if (pos.size() == 3) method_20620(pos.method_10602(0).method_10574("v"), pos.method_10602(1).method_10574("v"), pos.method_10602(2).method_10574("v"));
        invisible = nbt.method_10577("Invisible");
        invulnerable = nbt.method_10577("Invulnerable");
        noGravity = nbt.method_10577("NoGravity");
        method_5749(nbt);
    }

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);
}
