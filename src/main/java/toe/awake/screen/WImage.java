/*
 * Decodes Base64 photo data into an image, scales it to fit a bounding box without distorting it,
 * turns it into a texture and draws it as a widget. All decoding and texture setup happens once in
 * the constructor. If decoding yields no image, the reported size stays zero and paint draws
 * nothing.
 */
package toe.awake.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.cottonmc.cotton.gui.widget.WWidget;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class WImage extends WWidget {
    private class_1011 image;
    private class_2960 textureId;
    private int scaledWidth;
    private int scaledHeight;

    public WImage(String base64Encoded, int maxWidth, int maxHeight) {
        this.image = decodeBase64ToImage(base64Encoded);
        if (image != null) {
            this.scaledWidth = Math.min(maxWidth, image.method_4307());
            this.scaledHeight = Math.min(maxHeight, image.method_4323());

            // Calculate the aspect ratio
            float widthRatio = (float) maxWidth / image.method_4307();
            // For example, a 600x400 image in a 300x250 box gives width ratio 0.5 and height ratio
            // 0.625, so 0.5 is used and the result is 300x200. A 150x100 image gives ratios 2 and
            // 2.5, so it is scaled up to 300x200 as well.
            float heightRatio = (float) maxHeight / image.method_4323();

            // Choose the smallest ratio to maintain aspect ratio
            float scaleRatio = Math.min(widthRatio, heightRatio);
            scaledWidth = (int) (image.method_4307() * scaleRatio);
            scaledHeight = (int) (image.method_4323() * scaleRatio);

            class_1043 texture = new class_1043(image);
            this.textureId = class_310.method_1551().method_1531().method_4617("photo_image", texture);
        }
    }

    private class_1011 decodeBase64ToImage(String base64Image) {
        // Nothing to decode when no photo data is available
        if (base64Image == null) return null;
        try {
            byte[] imageBytes = Base64.getDecoder().decode(base64Image);
            ByteArrayInputStream bis = new ByteArrayInputStream(imageBytes);
            // ImageIO returns null when no installed reader recognises the byte format, which is
            // handled as "no image".
            BufferedImage bufferedImage = ImageIO.read(bis);
            if (bufferedImage == null) return null;

            class_1011 nativeImage = new class_1011(bufferedImage.getWidth(), bufferedImage.getHeight(), false);
            for (int x = 0; x < bufferedImage.getWidth(); x++) {
                for (int y = 0; y < bufferedImage.getHeight(); y++) {
                    int rgb = bufferedImage.getRGB(x, y);
                    // NativeImage holds ABGR: swap red and blue
                    nativeImage.method_4305(x, y, (rgb & 0xFF00FF00) | (rgb >> 16 & 0xFF) | (rgb & 0xFF) << 16);
                }
            }
            return nativeImage;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void paint(class_4587 matrices, int x, int y, int mouseX, int mouseY) {
        if (image != null && textureId != null) {
            // Bind the texture and render as a quad
            RenderSystem.setShaderTexture(0, textureId);
            class_332.method_25290(matrices, x, y, 0.0F, 0.0F, scaledWidth, scaledHeight, scaledWidth, scaledHeight);
        }
    }

    @Override
    public int getWidth() {
        // Layout uses the scaled size, so the grid cell this widget is added to does not control
        // how large the photo is drawn.
        return scaledWidth;
    }

    @Override
    public int getHeight() {
        return scaledHeight;
    }
}
