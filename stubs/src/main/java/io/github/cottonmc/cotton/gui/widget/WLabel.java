package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import net.minecraft.class_2561;

// Stand-in for LibGui's WLabel: a line of text.
public class WLabel extends WWidget {
    protected class_2561 text;

    public WLabel(class_2561 text) { this.text = text; }

    public WLabel setText(class_2561 text) {
        this.text = text;
        return this;
    }

    public class_2561 getText() { return text; }

    /**
     * The alignment is ignored here, while LibGui stores it for drawing.
     */
    public WLabel setHorizontalAlignment(HorizontalAlignment alignment) { return this; }

    @Override
    public String toString() { return getClass().getSimpleName() + " " + text.getString(); }
}
