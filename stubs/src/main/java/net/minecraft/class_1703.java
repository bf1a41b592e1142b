package net.minecraft;

// Stand-in for Minecraft 1.19.4's ScreenHandler.
public abstract class class_1703 {
    public final class_3917<?> type;
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }
}
