package toe.awake.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.interfaces.ILivingEntity;
import toe.awake.interfaces.IMobEntity;
import toe.awake.networking.packet.HandleConversationC2SPacket;

/**
 * Injected at the return of explode, so it runs after the original explosion logic.
 */
@Mixin(class_1548.class)
public abstract class CreeperEntityMixin extends class_1588 {

    /**
     * The explode method is called when a creeper explodes.
     * It cancels any ongoing conversation with the player and updates the mob's busy status.
     *
     * @param ci The CallbackInfo object for the explode method.
     */
    @Inject(method = "explode", at = @At("RETURN"))
    private void explode(CallbackInfo ci) {
        class_1548 creeperEntity = ((class_1548) (Object) this);
        ILivingEntity iLivingEntity = (ILivingEntity) creeperEntity;

        // The mob being dealt with is released first, and only then is the reference cleared.
        // Clearing it first would leave that mob marked busy.
        if (iLivingEntity.getDealingWith() != null) {
            ((IMobEntity) iLivingEntity.getDealingWith()).freeBusy(false);
            iLivingEntity.setDealingWith(null);
        }

        // Any open conversation is ended afterwards, with the flag set to true.
        class_3222 player = ((IMobEntity) iLivingEntity).getConversingWith();
        if (player != null) HandleConversationC2SPacket.endConversation(player, creeperEntity, true);
    }

    protected CreeperEntityMixin(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }
}
