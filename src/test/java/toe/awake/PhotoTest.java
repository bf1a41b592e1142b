package toe.awake;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1011;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_276;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import toe.awake.item.AwakeItems;
import toe.awake.item.custom.PhotoItem;
import toe.awake.networking.AwakePackets;
import toe.awake.screen.WImage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PhotoTest extends GameTest {
    private static final String NO_DATA = " does not contain any data. Something tells me this photo wasn't obtained through legitimate methods... :p";
    private static final String TAKE = "give awake:empty_photo 2", HOLD = "hold awake:empty_photo";

    /**
     * Resets the share cooldown so a photo shared in an earlier test does not block this one.
     */
    @BeforeEach
    void noShareYet() {
        ((PhotoItem) AwakeItems.PHOTO).setLastShared(game.player.method_5667(), 0); // the item keeps it across games
    }

    private static void assertHas(String out, String line) {
        assertTrue(out.contains(line + "\n"), out);
    }

    @Test
    void emptyPhotoTakesAPhoto() throws Exception {
        run(TAKE, HOLD, "use", "tick");
        // One of the two empty photos is used up; the new photo carries its data under two keys.
        assertEquals("[inv] 1 empty_photo\n[inv] 1 photo [PhotoData_0, PhotoDataChunks]\n", run("inv"));
    }

    @Test
    void photoOpensInTheViewer() throws Exception {
        run(TAKE, HOLD, "use", "tick", "hold awake:photo");
        assertHas(run("use", "screen"), "[screen] PhotoScreen Photo\n[screen] WGridPanel 300x250\n[screen]   WImage 300x168");
    }

    @Test
    void viewerKeepsThePhotosColours() throws Exception {
        BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, 0xFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        Object image = field(WImage.class, "image").get(new WImage(Base64.getEncoder().encodeToString(png.toByteArray()), 10, 10));
        // Opaque red 0xFF0000 reads back as 0xFF0000FF: alpha FF, blue 00, green 00, red FF.
        assertEquals(0xFF0000FF, ((int[]) field(class_1011.class, "pixels").get(image))[0]); // NativeImage holds ABGR
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    void chunksOfNoOrPastTheirCountAreRefusedAndTheNextPhotoArrives() throws Exception {
        // Index 0 of count -1 and index 1 of count 1 are both out of range; each is sent on both
        // photo channels.
        for (int[] header : new int[][] {{4, 0, -1}, {4, 1, 1}}) // {total length, chunk index, chunk count}
            for (class_2960 channel : List.of(AwakePackets.TAKE_PHOTO, AwakePackets.SEND_MOB_POV)) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(header[0]);
                buf.writeInt(header[1]);
                buf.writeInt(header[2]);
                ClientPlayNetworking.send(channel, buf.method_10814("abcd").method_10797(UUID.randomUUID()));
            }
        // A proper photo taken afterwards must still arrive, so the refused chunks left nothing
        // behind that blocks it.
        run(TAKE, HOLD, "use", "tick");
        assertEquals("[inv] 1 empty_photo\n[inv] 1 photo [PhotoData_0, PhotoDataChunks]\n", run("inv"));
    }

    @Test
    void photoShownInAConversationIsDescribedOncePer30Ticks() throws Exception {
        setAi();
        run("spawn villager", "look 1", "key speak_to_mob", TAKE, HOLD, "use", "tick 30", "hold awake:photo");
        String out = run("use 1", "wait");
        assertHas(out, "[actionbar] Sharing an image with the Villager. Please wait...");
        assertHas(out, "[chat] I see a picture of 320 by 180 pixels.");
        // A second share within 30 ticks is dropped without any message.
        assertEquals("", run("use 1", "wait"));
        assertHas(run("tick 30", "use 1", "wait"), "[chat] I see a picture of 320 by 180 pixels.");
    }

    @Test
    void photoWithoutDataOrConversationIsRefused() throws Exception {
        run("spawn villager", "give awake:photo", "hold awake:photo", "tick 31");
        assertHas(run("use 1"), "[chat] Cannot share image if not in conversation");
        // Plain use views the photo, use 1 shares it; a given photo has no data either way.
        assertHas(run("use"), "[chat] The photo you tried to view" + NO_DATA);
        assertHas(run("look 1", "key speak_to_mob", "use 1"), "[chat] The photo you tried to share" + NO_DATA);
    }

    @Test
    void pictureLongerThanAChunkComesBackWhole() throws Exception {
        BufferedImage frame = (BufferedImage) field(class_276.class, "image").get(game.client.method_1522());
        int w = frame.getWidth(), h = frame.getHeight();
        Random noise = new Random(7);
        // Seeded noise compresses poorly, which keeps the encoded photo above 2 × 32000 = 64000
        // characters.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) frame.setRGB(x, y, noise.nextInt());
        run(TAKE, HOLD, "use", "tick");
        // Slot 0 still holds the remaining empty photo, so the new photo is in slot 1.
        String data = PhotoItem.getPhotoData(game.player.method_31548().field_7547.get(1));
        assertTrue(data.length() > 2 * 32000, "" + data.length());
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
        // Comparing every pixel proves the chunks were joined whole and in order.
        assertArrayEquals(frame.getRGB(0, 0, w, h, null, 0, w), photo.getRGB(0, 0, w, h, null, 0, w));
    }
}
