package io.github.cottonmc.cotton.gui.client;

// Stand-in for LibGui's BackgroundPainter: a panel background colour (nothing is drawn).
public interface BackgroundPainter {
    static BackgroundPainter createColorful(int color) { return new BackgroundPainter() {}; }
}
