package io.github.cottonmc.cotton.gui.widget;

// Stand-in for LibGui's WWidget: a sized widget.
public class WWidget {
    protected int width = 18, height = 18;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public String toString() { return getClass().getSimpleName() + " " + getWidth() + "x" + getHeight(); }
}
