package net.minecraft;

// Stand-in for Minecraft 1.19.4's RaycastContext: a ray from start to end.
public record class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
    // Stand-in for RaycastContext.ShapeType
    public enum class_3960 {
        field_17559 // OUTLINE
    }

    // Stand-in for RaycastContext.FluidHandling
    public enum class_242 {
        field_1348 // NONE
    }
}
