package toe.awake.screen;

import io.github.cottonmc.cotton.gui.SyncedGuiDescription;
import io.github.cottonmc.cotton.gui.widget.WGridPanel;
import io.github.cottonmc.cotton.gui.widget.data.Insets;

import net.minecraft.class_1661;
import net.minecraft.class_1799;

import toe.awake.Awake;
import toe.awake.item.custom.PhotoItem;

/**
 * <p>The class extends {@link SyncedGuiDescription} and is therefore a shell for
 * all the widgets that will be projected into the {@link WGridPanel root panel}.
 */
public class PhotoGUI extends SyncedGuiDescription {

    private final static String SIMPLE_NAME = PhotoGUI.class.getSimpleName();

    /**
     * <p>This is where the drawn content is stored in a <em>Base64-encoded String</em>.
     */
    private String base64Encoded;

    /**
     * <p>A custom <strong>PHOTO</strong> screen-handler for our {@link PhotoGUI}.
     *
     * @param syncId          The sync ID of the screen-handler
     * @param playerInventory The {@link class_1661 player inventory} for our screen-handler
     */
    public PhotoGUI(int syncId, class_1661 playerInventory) {
        // Registered with the photo screen-handler type. The photo is read from the player's own
        // hand, so nothing in this handler depends on a block.
        super(Awake.PHOTO_SCREEN_HANDLER, syncId, playerInventory);

        // Only read the photo when the player holds a {@link PhotoItem} in the main hand
        class_1799 photoItemStack = playerInventory.field_7546.method_6047();
        boolean isValid = photoItemStack.method_7909() instanceof PhotoItem;

        // When the main-hand item is not a PhotoItem, base64Encoded stays null. WImage then has no
        // image, reports a 0 by 0 size and paints nothing.
        if (isValid) {
            // If the item is valid, then we can take the photo data into our {@link PhotoGUI}
            base64Encoded = PhotoItem.getPhotoData(photoItemStack);
        }

        // Everything will be shown on a {@link WGridPanel} so that is what we have
        WGridPanel root = new WGridPanel();

        // Set the root for our screen-handler
        setRootPanel(root);

        // Panel size
        root.setSize(300,250);

        // Set some padding on the root panel
        root.setInsets(Insets.ROOT_PANEL);

        // Widget that shows the stored photo
        WImage imageWidget = new WImage(base64Encoded, 300,250);
        // The widget fits itself inside 300 by 250 and keeps its aspect ratio. A small photo is
        // scaled up rather than padded.
        root.add(imageWidget, 0,0,10,10);

        // Once complete, we can validate the root panel
        root.validate(this);
    }
}
