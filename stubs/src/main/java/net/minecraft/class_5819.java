package net.minecraft;

import java.util.Random;

// Stand-in for Minecraft 1.19.4's Random.
public class class_5819 {
    private final Random random = new Random();

    public double method_43058() { return random.nextDouble(); }
}
