package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

// Stand-in for Minecraft 1.19.4's PacketByteBuf: really writes and reads bytes.
public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * Unlike Minecraft's buffer, bytes written here never become readable from the same object,
     * and a buffer built without bytes cannot be read at all.
     */
    public class_2540() { this.in = null; }

    /** A buffer to read the given bytes from, as a packet arrives. */
    public class_2540(byte[] received) { this.in = new DataInputStream(new ByteArrayInputStream(received)); }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Write { void run() throws IOException; }

    private interface Read<T> { T run() throws IOException; }

    private class_2540 write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(Read<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("Packet ran out of bytes: " + e);
        }
    }

    public class_2540 writeInt(int value) { return write(() -> out.writeInt(value)); }

    public int readInt() { return read(in::readInt); }

    public class_2540 method_10797(UUID uuid) {
        return write(() -> {
            out.writeLong(uuid.getMostSignificantBits());
            out.writeLong(uuid.getLeastSignificantBits());
        });
    }

    public UUID method_10790() { return read(() -> new UUID(in.readLong(), in.readLong())); }

    public class_2540 method_10814(String string) {
        return write(() -> {
            byte[] utf8 = string.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // This is a four-byte length with no size limit, where Minecraft writes a VarInt
            // length and rejects overlong strings.
            out.writeInt(utf8.length);
            out.write(utf8);
        });
    }

    public String method_19772() {
        return read(() -> new String(in.readNBytes(in.readInt()), java.nio.charset.StandardCharsets.UTF_8));
    }

    public class_2540 method_10794(class_2487 nbt) { return write(() -> nbt.write(out)); }

    public class_2487 method_10798() { return read(() -> class_2487.read(in)); }

    public class_2540 method_10807(class_2338 pos) {
        return write(() -> {
            // These are three ints, where Minecraft packs the position into one long.
            out.writeInt(pos.method_10263());
            out.writeInt(pos.method_10264());
            out.writeInt(pos.method_10260());
        });
    }

    public class_2338 method_10811() { return read(() -> new class_2338(in.readInt(), in.readInt(), in.readInt())); }
}
