package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

// Stand-in for Fabric API's FabricDynamicRegistryProvider: writes dynamic registry entries (dimension types) as JSON.
public abstract class FabricDynamicRegistryProvider {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registries;

    public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void configure(class_7225.class_7874 registries, Entries entries);

    public abstract String getName();

    public void run() throws Exception {
        Entries entries = new Entries();
        configure(registries.get(), entries);
        for (Map.Entry<class_5321<?>, Object> entry : entries.entries.entrySet()) {
            class_2960 id = entry.getKey().method_29177();
            Path file = output.root().resolve("data/" + id.method_12836() + "/dimension_type/" + id.method_12832() + ".json");
            Files.createDirectories(file.getParent());
            // Every entry is cast to class_2874 and written under dimension_type, whatever
            // registry it came from; Fabric encodes each entry with its own registry's codec into
            // that registry's folder.
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(((class_2874) entry.getValue()).toJson()) + "\n");
        }
    }

    public static class Entries {
        final Map<class_5321<?>, Object> entries = new LinkedHashMap<>();

        public <T> void addAll(class_7225.class_7226<T> registry) { entries.putAll(registry.entries()); }
    }
}
