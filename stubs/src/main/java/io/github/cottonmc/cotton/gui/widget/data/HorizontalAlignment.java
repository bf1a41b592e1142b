package io.github.cottonmc.cotton.gui.widget.data;

// Stand-in for LibGui's HorizontalAlignment.
public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT
}
