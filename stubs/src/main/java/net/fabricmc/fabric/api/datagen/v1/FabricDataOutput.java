package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

// Stand-in for Fabric API's FabricDataOutput: the folder the generated files go to.
public record FabricDataOutput(Path root) {
}
