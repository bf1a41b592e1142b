/*
 * Declares three registry keys for a dimension named recall, and registers its dimension type when
 * bootstrapType receives a registration context. RECALL_KEY and RECALL_LEVEL_KEY share
 * awake:recall under different registries, while the type uses awake:recall_type.
 */
package toe.awake.world.dimension;

import java.util.OptionalLong;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_6019;
import net.minecraft.class_7134;
import net.minecraft.class_7891;
import net.minecraft.class_7924;

import toe.awake.Awake;

public class AwakeDimensions {
	private static final String SIMPLE_NAME = AwakeDimensions.class.getSimpleName();
	
	public static final class_5321<class_5363> RECALL_KEY = class_5321.method_29179(class_7924.field_41224,
			new class_2960("awake", "recall"));
	
	public static final class_5321<class_1937> RECALL_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223,
            new class_2960("awake", "recall"));
	
	public static final class_5321<class_2874> RECALL_DIM_TYPE = class_5321.method_29179(class_7924.field_41241,
			new class_2960("awake", "recall_type"));
	
	public static void bootstrapType(class_7891<class_2874> context) {		
		// Registration goes through context.method_46838, so the type is bound to RECALL_DIM_TYPE
		// only when a caller hands in the context.
		context.method_46838(RECALL_DIM_TYPE, new class_2874(OptionalLong.of(12000), false, false, false, true, 1.0,
				false, false, 0, 256, 256, class_3481.field_25588, class_7134.field_37670, 1f,
				new class_2874.class_7512(false, false, class_6019.method_35017(0, 0), 0)));
	}
	
	public static void registerDimensions() {
		// This only logs, but invoking it loads the class, which builds the static keys.
		Awake.LOGGER.info("@{}: Registering dimensions", SIMPLE_NAME);
	}
}
