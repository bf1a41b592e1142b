package net.minecraft;

// Stand-in for Minecraft 1.19.4's Identifier (namespace:path).
public class class_2960 {
    private final String namespace, path;

    /**
     * There is no character check: Minecraft rejects invalid namespaces and paths, while this stub
     * accepts any string.
     */
    public class_2960(String id) {
        int i = id.indexOf(':');
        this.namespace = i < 0 ? "minecraft" : id.substring(0, i);
        this.path = i < 0 ? id : id.substring(i + 1);
    }

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 id && id.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
