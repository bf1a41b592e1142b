package net.minecraft;

// Stand-in for Minecraft 1.19.4's HitResult: what the crosshair or a ray hits.
public abstract class class_239 {
    private final class_240 type;

    protected class_239(class_240 type) { this.type = type; }

    public class_240 method_17783() { return type; }

    // Stand-in for HitResult.Type
    public enum class_240 {
        field_1333, // MISS
        field_1332, // BLOCK
        field_1331 // ENTITY
    }
}
