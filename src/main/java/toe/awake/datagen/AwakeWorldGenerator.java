/*
 * Data-generation provider that copies every entry of one dynamic registry from the resolved
 * registry lookup into the generated data. The Fabric base class waits for the lookup future and
 * then calls configure.
 */
package toe.awake.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

/**
 * Writes the dimension types that AwakeDataGenerator's registry builder holds (the recall dimension's type).
 */
public class AwakeWorldGenerator extends FabricDynamicRegistryProvider {
	public AwakeWorldGenerator(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
		super(output, registriesFuture);
	}

	@Override
	protected void configure(class_7225.class_7874 registries, Entries entries) {
		// addAll takes every entry of that registry in the lookup, with no filtering.
		entries.addAll(registries.method_46762(class_7924.field_41241));
	}

	@Override
	public String getName() {
		// Label for this provider in the data generator's output.
		return "Awake World Gen";
	}
}
