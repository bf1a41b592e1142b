package io.github.cottonmc.cotton.gui.widget;

import io.github.cottonmc.cotton.gui.widget.data.HorizontalAlignment;

import net.minecraft.class_2561;

// Stand-in for LibGui's WButton: a labelled button that runs its action when clicked while enabled.
public class WButton extends WLabel {
    private Runnable onClick;
    private boolean enabled = true;

    public WButton(class_2561 label) { super(label); }

    public WButton setOnClick(Runnable onClick) {
        this.onClick = onClick;
        return this;
    }

    public WButton setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() { return enabled; }

    /**
     * The alignment is ignored here, while LibGui's WButton applies it to its label.
     */
    public WButton setAlignment(HorizontalAlignment alignment) { return this; }

    public void onClick() {
        if (enabled && onClick != null) onClick.run();
    }

    @Override
    public String toString() { return super.toString() + (enabled ? "" : " (disabled)"); }
}
