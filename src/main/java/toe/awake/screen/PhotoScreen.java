package toe.awake.screen;

import io.github.cottonmc.cotton.gui.client.CottonInventoryScreen;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

/**
 * <p>Class that contains our {@link PhotoGUI} class for client rendering.
 */
public class PhotoScreen extends CottonInventoryScreen<PhotoGUI> {
    /**
     * Adds nothing to CottonInventoryScreen. All widgets come from the PhotoGUI description.
     */
    public PhotoScreen(PhotoGUI description, class_1657 player, class_2561 title) {
        super(description, player, title);
    }
}
