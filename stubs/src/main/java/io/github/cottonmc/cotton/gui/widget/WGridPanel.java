package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.widget.data.Insets;

// Stand-in for LibGui's WGridPanel: widgets placed on an 18-pixel grid.
public class WGridPanel extends WPanel {
    public void add(WWidget widget, int x, int y, int width, int height) {
        children.add(widget);
        widget.setSize(width * 18, height * 18);
    }

    public WGridPanel setGaps(int horizontal, int vertical) { return this; }

    public WGridPanel setInsets(Insets insets) { return this; }
}
