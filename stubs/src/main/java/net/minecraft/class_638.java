package net.minecraft;

// Stand-in for Minecraft 1.19.4's ClientWorld: the client's view of the server's overworld (same entities and blocks).
public class class_638 extends class_1937 {
    private final class_3218 server;

    public class_638(class_3218 server) {
        super(true, server.method_44013(), server.method_30349(), server);
        this.server = server;
    }

    @Override
    public long method_8532() { return server.method_8532(); }

    public Iterable<class_1297> method_18112() { return entities; }
}
