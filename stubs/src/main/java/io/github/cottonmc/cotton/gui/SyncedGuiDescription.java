package io.github.cottonmc.cotton.gui;

import io.github.cottonmc.cotton.gui.widget.WPanel;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3914;
import net.minecraft.class_3917;

// Stand-in for LibGui's SyncedGuiDescription: a screen handler holding a root panel of widgets.
public class SyncedGuiDescription extends class_1703 {
    protected final class_1661 playerInventory;
    private WPanel rootPanel;

    public SyncedGuiDescription(class_3917<?> type, int syncId, class_1661 playerInventory) {
        super(type, syncId);
        this.playerInventory = playerInventory;
    }

    public SyncedGuiDescription(class_3917<?> type, int syncId, class_1661 playerInventory, Object blockInventory, Object propertyDelegate) {
        this(type, syncId, playerInventory);
    }

    /**
     * LibGui returns an inventory here, an empty one when the context has none; this returns null,
     * and getBlockPropertyDelegate does likewise.
     */
    public static Object getBlockInventory(class_3914 context, int size) { return null; }

    public static Object getBlockPropertyDelegate(class_3914 context) { return null; }

    public SyncedGuiDescription setRootPanel(WPanel panel) {
        this.rootPanel = panel;
        return this;
    }

    public WPanel getRootPanel() { return rootPanel; }
}
