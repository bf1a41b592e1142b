package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_7225;

// Stand-in for Fabric API's FabricDataGenerator: the packs of providers, run against the built registries.
public class FabricDataGenerator {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final List<FabricDynamicRegistryProvider> providers = new ArrayList<>();

    public FabricDataGenerator(Path root, class_7225.class_7874 registries) {
        this.output = new FabricDataOutput(root);
        this.registries = CompletableFuture.completedFuture(registries);
    }

    public Pack createPack() { return new Pack(); }

    /** Runs every provider that the packs hold. */
    public void run() throws Exception {
        for (FabricDynamicRegistryProvider provider : providers) provider.run();
    }

    public class Pack {
        public <T extends FabricDynamicRegistryProvider> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        public interface RegistryDependentFactory<T> {
            T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries);
        }
    }
}
