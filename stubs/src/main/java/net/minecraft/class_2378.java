package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

// Stand-in for Minecraft 1.19.4's Registry: stores entries by id and finds them both ways.
public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Only duplicate ids throw; an entry registered twice keeps its later id, where Minecraft
        // also rejects a duplicate value.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) { return ids.get(entry); }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    public Optional<class_6880<T>> method_40264(class_5321<T> key) {
        return method_17966(key.method_29177()).map(class_6880::new);
    }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
