package io.github.cottonmc.cotton.gui.client;

import io.github.cottonmc.cotton.gui.SyncedGuiDescription;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_437;

// Stand-in for LibGui's CottonInventoryScreen: the client screen showing a description's widgets.
public class CottonInventoryScreen<T extends SyncedGuiDescription> extends class_437 {
    protected final T description;

    public CottonInventoryScreen(T description, class_1657 player, class_2561 title) {
        super(title);
        this.description = description;
    }

    public T getDescription() { return description; }
}
