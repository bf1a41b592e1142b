package net.minecraft;

// Stand-in for Minecraft 1.19.4's ChunkPos.
public class class_1923 {
    public final int field_9181, field_9180; // x, z

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public long method_8324() { return (long) field_9181 & 0xFFFFFFFFL | ((long) field_9180 & 0xFFFFFFFFL) << 32; }

    @Override
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
