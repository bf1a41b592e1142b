package toe.awake;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_7877;
import net.minecraft.class_7924;

import toe.awake.datagen.AwakeWorldGenerator;
import toe.awake.world.dimension.AwakeDimensions;

/**
 * Datagen entrypoint.
 */
public class AwakeDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
		pack.addProvider(AwakeWorldGenerator::new);
	}
	@Override
	public void buildRegistry(class_7877 registryBuilder) {
		// Entries from AwakeDimensions.bootstrapType are made available to providers such as
		// AwakeWorldGenerator.
		registryBuilder.method_46777(class_7924.field_41241, AwakeDimensions::bootstrapType);
	}
}
