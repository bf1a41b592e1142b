package net.minecraft;

// Stand-in for Minecraft 1.19.4's KeyBinding: counts presses; held until the end of the client tick.
public class class_304 {
    private final String translationKey;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) { this.translationKey = translationKey; }

    public String method_1431() { return translationKey; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    public void press() {
        timesPressed++;
        pressed = true;
    }

    public void release() { pressed = false; }
}
