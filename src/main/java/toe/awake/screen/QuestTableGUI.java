package toe.awake.screen;

import io.github.cottonmc.cotton.gui.SyncedGuiDescription;
import io.github.cottonmc.cotton.gui.client.BackgroundPainter;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WGridPanel;
import io.github.cottonmc.cotton.gui.widget.WLabel;
import io.github.cottonmc.cotton.gui.widget.WPanel;
import io.github.cottonmc.cotton.gui.widget.WScrollPanel;
import io.github.cottonmc.cotton.gui.widget.WSprite;
import io.github.cottonmc.cotton.gui.widget.WText;
import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;
import io.github.cottonmc.cotton.gui.widget.data.Insets;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3914;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import toe.awake.Awake;
import toe.awake.entity.data.Quest;
import toe.awake.networking.AwakePackets;

/**
 * <p>The class extends {@link SyncedGuiDescription} and is therefore a shell for
 * all the widgets that will be projected into the {@link WGridPanel root panel}.
 */
public class QuestTableGUI extends SyncedGuiDescription {

    private final static String SIMPLE_NAME = QuestTableGUI.class.getSimpleName();

    /**
     * <p>This is the quest's name which has its <em>text centered</em>.
     */
    private WLabel questNameLabel;

    /**
     * <p>This is the quest's icon which is gotten via a
     * modid:path link using a {@link class_2960 identifier} object.
     */
    private WSprite questIcon;

    /**
     * <p>This is the quest's condition, you'll gather so much of <em>item</em> to
     * complete said quest.
     */
    private WLabel questConditionLabel;

    /**
     * <p>The quest's reward, complete the quest and this is what you'll get.
     */
    private WLabel questRewardLabel;

    /**
     * <p>This is the quest's description for additional explanation.
     */
    private WText questDescriptionLabel;

    /**
     * <p>This is a label that shows whether the quest is
     * repeatable or not.
     */
    private WLabel repeatableLabel;

    /**
     * <p>This is {@link WGridPanel} that contains all our quest details.
     */
    private final WGridPanel questDetailsPanel;

    /**
     * <p>A button that "completes" a quest.
     */
    private final WButton completeButton = new WButton(class_2561.method_43470("Complete"));

    /**
     * <p>The painter that paints the background of the quest details panel.
     */
    private BackgroundPainter colorful = BackgroundPainter.createColorful(0xFFCC9900);

    /**
     * <p>Index of the quest the player has selected, or -1 when none is selected.
     */
    private int selectedQuest = -1;

    /**
     * <p>A custom <strong>QUEST_TABLE</strong> screen-handler for our {@link QuestTableGUI}.
     *
     * @param syncId          The sync ID of the screen-handler
     * @param playerInventory The {@link class_1661 player inventory} for our screen-handler
     * @param context         The {@link class_3914 screen-handler context} from our screen handler
     * @param quests          This is a list of quests shown in the table.
     */
    public QuestTableGUI(int syncId, class_1661 playerInventory, class_3914 context, List<Quest> quests) {
        super(Awake.QUEST_TABLE_SCREEN_HANDLER, syncId, playerInventory,
                getBlockInventory(context, 5), getBlockPropertyDelegate(context));

        // Everything will be shown on a {@link WGridPanel} so that is what we have
        WGridPanel root = new WGridPanel();

        // Set the root for our screen-handler
        setRootPanel(root);

        // Panel size
        root.setSize(300, 250);

        // Set some padding on the root panel
        root.setInsets(Insets.ROOT_PANEL);

        // Left panel for listing all quests we need to do
        WPanel questListPanel = createQuestListPanel(quests);
        // The list has one row per quest. Wrapping it in a scroll panel keeps quests beyond the 13
        // visible rows reachable.
        WScrollPanel scrollPanel = new WScrollPanel(questListPanel);
        // Takes columns 0 to 5. The details panel starts at column 6, so the two panels sit side
        // by side without overlapping.
        root.add(scrollPanel, 0, 0, 6, 13);

        // Right panel for showing quest details when one is selected
        questDetailsPanel = createQuestDetailPanel();
        root.add(questDetailsPanel, 6, 0, 10, 13);

        // The complete button stays disabled until a completable quest is selected
        completeButton.setEnabled(false);

        // We set the button's on-click action here
        completeButton.setOnClick(() -> {

            // We need to create a packet buffer to store data for the server
            class_2540 buf = PacketByteBufs.create();

            // The name of the quest the player has selected from the GUI
            buf.method_10814(quests.get(selectedQuest).getName());

            // The position of the block entity the player is looking at is sent along when one is found
            class_2586 questTableBlockEntity = getQuestTableBlockEntity(playerInventory.field_7546, 20.0);
            // When no block entity is found within 20 blocks, the packet carries only the quest
            // name and no position.
            if (questTableBlockEntity != null) {
                buf.method_10807(questTableBlockEntity.method_11016());
            }

            // We need to send data `from` the client `to` the server
            ClientPlayNetworking.send(AwakePackets.COMPLETE_QUEST, buf);
        });

        // Once complete, we can validate the root panel
        root.validate(this);
    }

    /**
     * <p>This is a method that gets the block entity of the <em>block</em> the
     * {@link class_1657 player} is looking at.
     * @param player The {@link class_1657 player} playing the game.
     * @param maxDistance The maximum distance the player is looking at in blocks.
     * @return The block entity the player is looking at, or null if there is none.
     */
    public static class_2586 getQuestTableBlockEntity(class_1657 player, double maxDistance) {
        class_243 eyePosition = player.method_5836(1.0f); // Position of the player's eyes
        class_243 lookVector = player.method_5828(1.0f);       // Direction of the player's view
        // Example: with eyes at (0, 64, 0) and a unit look vector along +X, a maxDistance of 20
        // puts the target at (20, 64, 0).
        class_243 targetPosition = eyePosition.method_1019(lookVector.method_1021(maxDistance)); // Target position

        // Perform a raycast to check for block intersection
        class_3965 hitResult = player.field_6002.method_17742(new class_3959(
                eyePosition,
                targetPosition,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player));

        // Only a block hit leads to a block-entity lookup. Any other result type falls through to
        // null.
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_2338 blockPos = hitResult.method_17777();
            return player.field_6002.method_8321(blockPos); // Get the block entity at the block position
        }

        return null; // Return null if the player is not looking at a block
    }

    /**
     * <p>Creates the left panel of a {@link QuestTableGUI}.
     *
     * @param quests The list of {@link toe.awake.entity.data.Quest quest} made available to
     *               players.
     * @return A panel with buttons that represent all the quests you can complete.
     */
    private WPanel createQuestListPanel(List<Quest> quests) {
        WGridPanel panel = new WGridPanel();
        panel.setSize(100, 200);
        panel.setGaps(0, 5);

        for (int i = 0; i < quests.size(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int finalI = i;
            Quest quest = quests.get(i);
            WButton questButton = new WButton(class_2561.method_30163(quest.getName()));
            questButton.setAlignment(HorizontalAlignment.CENTER);
            // True for any repeatable quest, or for a one-time quest with no completions yet. It
            // is computed once, when the list is built, so a completion made while this screen is
            // open does not change it.
            boolean gold = quests.get(i).isRepeatable() || (!quests.get(i).isRepeatable()
                    && quests.get(i).getCompletions() < 1);
            questButton.setOnClick(() -> {
                // The button is disabled before showQuestDetails runs, which re-enables it only
                // for a gold quest. Moving from a completable quest to a finished one therefore
                // leaves it disabled. selectedQuest is set before the button can be clicked again,
                // so the complete handler never reads -1.
                completeButton.setEnabled(false);
                showQuestDetails(quests.get(finalI), gold);
                selectedQuest = finalI;
            });
            // One row per quest, 5 columns wide, with row i matching index i in quests.
            panel.add(questButton, 0, i, 5, 1);
        }

        return panel;
    }

    /**
     * <p>Method that creates the right center panel of the {@link QuestTableGUI} instance.
     *
     * @return A {@link WGridPanel} consisting of the icon and text details of a {@link Quest}
     * instance as well as a button that completes the chosen {@link Quest}.
     */
    private WGridPanel createQuestDetailPanel() {
        WGridPanel panel = new WGridPanel();
        panel.setSize(200, 200);
        panel.setInsets(Insets.ROOT_PANEL);
        // The initial painter is the gold colour, so the panel starts gold before any quest is
        // picked.
        panel.setBackgroundPainter(colorful);

        questNameLabel = new WLabel(class_2561.method_43470(""));
        questNameLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);

        // The book sprite is shown only until the first quest is selected.
        questIcon = new WSprite(new class_2960("minecraft", "textures/item/book.png"));
        // This welcome text is replaced by the quest's own description on selection.
        questDescriptionLabel = new WText(class_2561.method_43470(
                "Welcome to the Questmaster's quest table! You'll mark quests complete here which will present you" +
                        " with new quests. You'll have access to the same quests wherever you view the quest table" +
                        " from, so don't worry about losing it! Select the first quest on the left to begin..."));
        questDescriptionLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
        questConditionLabel = new WLabel(class_2561.method_43470(""));
        questConditionLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);

        questRewardLabel = new WLabel(class_2561.method_43470(""));
        questRewardLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);

        repeatableLabel = new WLabel(class_2561.method_43470(""));
        repeatableLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);

        panel.add(questNameLabel, 1, 0, 8, 1);
        panel.add(questIcon, 4, 1, 2, 2);
        panel.add(questDescriptionLabel, 1, 4, 8, 1);
        panel.add(questConditionLabel, 1, 8, 8, 1);
        panel.add(questRewardLabel, 1, 9, 8, 1);
        panel.add(repeatableLabel, 1, 10, 8, 1);
        panel.add(completeButton, 1, 11, 8, 1);

        return panel;
    }

    /**
     * <p>Method that shows a {@link Quest quest's} details on the right panel of the
     * {@link QuestTableGUI} GUI.
     *
     * @param quest The {@link Quest} instance that we're getting details from and applying to the
     *              panel.
     * @param gold  Whether the quest can still be completed.
     */
    private void showQuestDetails(Quest quest, boolean gold) {
        // Gold marks a quest that can still be completed; the blue colour marks one that cannot.
        // The field is reassigned and set on the panel again because the panel keeps whichever
        // painter it was last given.
        colorful = gold ? BackgroundPainter.createColorful(0xFFCC9900) :
                BackgroundPainter.createColorful(0xFF7598FF) ;
        questDetailsPanel.setBackgroundPainter(colorful);

        questNameLabel.setText(class_2561.method_30163(quest.getName()));
        // If setting the icon throws, it retries once with the item and block texture folders
        // swapped. A failure on the retry is not caught and leaves this method.
        try {
            questIcon.setImage(quest.getIcon());
        } catch (Exception e) {
            Awake.LOGGER.error("@{}: An image error has occurred, trying to resolve... logging error as well: {}",
                    SIMPLE_NAME, e.getMessage());

            class_2960 newPath = swapItemBlockTexture(quest.getIcon());
            System.out.println(newPath);

            questIcon.setImage(newPath);
        }
        questConditionLabel.setText(class_2561.method_30163(
                "Condition: " + quest.getConditionCount() + " " + quest.getCondition().method_7848().getString()));
        questRewardLabel.setText(class_2561.method_30163(
                "Reward: " + quest.getRewardCount() + " " + quest.getReward().method_7848().getString()));
        questDescriptionLabel.setText(class_2561.method_30163(quest.getDescription()));
        repeatableLabel.setText(class_2561.method_30163(quest.isRepeatable() ? "Repeatable" : "One-time"));

        // We enable the button now
        if (gold) {
            // This is the only place the button is enabled, so it never becomes clickable for a
            // non-gold quest.
            completeButton.setEnabled(true);
        }
    }

    /**
     * Converts:
     * - `textures/item/ruby.png` to `textures/block/ruby.png`
     * - `textures/block/ruby.png` to `textures/item/ruby.png`
     *
     * @param texturePath The original texture Identifier.
     * @return A new Identifier with the swapped texture path.
     */
    public static class_2960 swapItemBlockTexture(class_2960 texturePath) {
        // A null identifier, or one with an empty namespace, is returned unchanged.
        if (texturePath == null || texturePath.method_12836().isEmpty()) {
            return texturePath; // Invalid path, return as is
        }

        // Extract the path from the identifier
        String path = texturePath.method_12832();

        String newName = "";
        // The item folder is checked first, so a path naming both folders only has item swapped to
        // block. replace changes every occurrence in the path. A path in neither folder comes back
        // as the same identifier.
        if (path.contains("textures/item/")) {
            newName = path.replace("textures/item/", "textures/block/");
            return new class_2960(texturePath.method_12836(), newName);
        } else if (path.contains("textures/block/")) {
            newName = path.replace("textures/block/", "textures/item/");
            return new class_2960(texturePath.method_12836(), newName);
        } else {return texturePath;}
    }
}
