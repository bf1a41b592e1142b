package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.SyncedGuiDescription;
import io.github.cottonmc.cotton.gui.client.BackgroundPainter;

import java.util.ArrayList;
import java.util.List;

// Stand-in for LibGui's WPanel: a widget holding others.
public class WPanel extends WWidget {
    public final List<WWidget> children = new ArrayList<>();

    public void setBackgroundPainter(BackgroundPainter painter) {
    }

    /**
     * LibGui lays out and validates the children here; this does nothing.
     */
    public void validate(SyncedGuiDescription description) {
    }
}
