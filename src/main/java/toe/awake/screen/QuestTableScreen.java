package toe.awake.screen;

import io.github.cottonmc.cotton.gui.client.CottonInventoryScreen;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

/**
 * <p>Class that contains our {@link QuestTableGUI} class for client rendering.
 */
public class QuestTableScreen extends CottonInventoryScreen<QuestTableGUI> {
    /**
     * Adds nothing to CottonInventoryScreen. All widgets come from the QuestTableGUI description.
     */
    public QuestTableScreen(QuestTableGUI description, class_1657 player, class_2561 title) {
        super(description, player, title);
    }
}
