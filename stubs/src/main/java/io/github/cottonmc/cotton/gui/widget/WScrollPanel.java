package io.github.cottonmc.cotton.gui.widget;

// Stand-in for LibGui's WScrollPanel: a panel scrolling one widget.
public class WScrollPanel extends WPanel {
    public WScrollPanel(WWidget widget) { children.add(widget); }
}
