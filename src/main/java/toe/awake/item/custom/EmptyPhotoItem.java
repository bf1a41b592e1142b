package toe.awake.item.custom;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;

import toe.awake.Awake;
import toe.awake.interfaces.IWorldRenderer;

public class EmptyPhotoItem extends class_1792 {
    private static final String SIMPLE_NAME = EmptyPhotoItem.class.getSimpleName();

    public EmptyPhotoItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Takes a photo: the client captures the next rendered frame and sends it to the server,
     * which turns one empty photo into a photo holding it.
     *
     * @param world The world where the item is being used.
     * @param user  The player who is using the item.
     * @param hand  The hand that is holding the item.
     * @return The result of the item usage.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.field_9236) {
            Awake.LOGGER.info("@{}: {} is taking a photo", SIMPLE_NAME, user.method_5476().getString());
            ((IWorldRenderer) class_310.method_1551().field_1769).setCapturePhoto(true);
        }
        return super.method_7836(world, user, hand);
    }
}
