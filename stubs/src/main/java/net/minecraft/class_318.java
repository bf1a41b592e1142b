package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

// Stand-in for Minecraft 1.19.4's ScreenshotRecorder: writes the framebuffer to screenshots/<name> as PNG.
public class class_318 {
    public static void method_22690(File gameDirectory, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File file = new File(gameDirectory, "screenshots/" + fileName);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(framebuffer.image, "png", file);
            // Minecraft's message is a translatable text linking to the file; this stub sends
            // plain English text.
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
