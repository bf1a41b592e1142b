package net.minecraft;

// Stand-in for Minecraft 1.19.4's NativeImageBackedTexture.
public class class_1043 {
    final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }
}
