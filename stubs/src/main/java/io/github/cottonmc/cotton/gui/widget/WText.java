package io.github.cottonmc.cotton.gui.widget;

import net.minecraft.class_2561;

// Stand-in for LibGui's WText: wrapped text.
public class WText extends WLabel {
    public WText(class_2561 text) { super(text); }
}
