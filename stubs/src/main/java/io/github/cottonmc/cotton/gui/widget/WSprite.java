package io.github.cottonmc.cotton.gui.widget;

import net.minecraft.class_2960;

// Stand-in for LibGui's WSprite: shows a texture.
public class WSprite extends WWidget {
    private class_2960 image;

    public WSprite(class_2960 image) { this.image = image; }

    public WSprite setImage(class_2960 image) {
        this.image = image;
        return this;
    }

    @Override
    public String toString() { return "WSprite " + image; }
}
