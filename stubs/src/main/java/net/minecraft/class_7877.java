package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft 1.19.4's RegistryBuilder: runs each registry's bootstrap and keeps what it registers.
public class class_7877 {
    public final Map<class_5321<?>, Map<class_5321<?>, Object>> entries = new LinkedHashMap<>();

    public <T> class_7877 method_46777(class_5321<? extends class_2378<T>> registry, class_7882<T> bootstrap) {
        Map<class_5321<?>, Object> registered = entries.computeIfAbsent(registry, r -> new LinkedHashMap<>());
        bootstrap.run((key, value) -> {
            registered.put(key, value);
            return new class_6880<>(value);
        });
        return this;
    }

    // Stand-in for RegistryBuilder.BootstrapFunction
    public interface class_7882<T> {
        void run(class_7891<T> registerable);
    }
}
