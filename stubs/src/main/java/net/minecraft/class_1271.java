package net.minecraft;

// Stand-in for Minecraft 1.19.4's TypedActionResult: a result with a value.
public class class_1271<T> {
    final class_1269 result;
    final T value;

    private class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }
}
