package toe.awake.item;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import toe.awake.Awake;
import toe.awake.item.custom.EmptyPhotoItem;
import toe.awake.item.custom.PhotoItem;

public class AwakeItems {
    private static final String SIMPLE_NAME = AwakeItems.class.getSimpleName();

    /**
     * Both items are registered while AwakeItems is being initialised. The first use of this
     * class, such as calling registerItems, therefore performs the registry writes.
     */
    public static final class_1792 EMPTY_PHOTO = registerItem("empty_photo", new EmptyPhotoItem(new FabricItemSettings()));
    public static final class_1792 PHOTO = registerItem("photo", new PhotoItem(new FabricItemSettings().maxCount(1)));

    /**
     * Registers a new item with the given name in the item registry under the mod's namespace.
     *
     * @param name the name of the item to register
     * @param item the item to register
     * @return the registered item
     */

    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("awake", name), item);
    }

    /**
     * Registers all the items of the mod and adds them to the mod's item group.
     */
    public static void registerItems() {
        Awake.LOGGER.info("@{}: Registering items.", SIMPLE_NAME);

        // AwakeItemGroup.AWAKE must already be built here. Entries appear in the group in the
        // order they are added.
        ItemGroupEvents.modifyEntriesEvent(AwakeItemGroup.AWAKE).register(entries -> {
            entries.method_45421(EMPTY_PHOTO);
            entries.method_45421(PHOTO);
        });
    }
}
