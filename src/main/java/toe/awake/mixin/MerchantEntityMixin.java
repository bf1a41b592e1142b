package toe.awake.mixin;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.IMobEntity;

/**
 * The injection below runs at the head of trade, before the original body, for each trade.
 */
@Mixin(class_3988.class)
public abstract class MerchantEntityMixin extends class_1296 implements IMerchantEntity {

    /**
     * Creates a new instance of the MerchantEntityMixin class.
     *
     * @param entityType the entity type
     * @param world      the world
     */

    protected MerchantEntityMixin(class_1299<? extends class_1296> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Updates the environment info and relationship of the mob when it trades with a player.
     *
     * @param offer The trade offer
     * @param ci    The callback info
     */

    @Inject(method = "trade", at = @At("HEAD"))
    private void onTrade(class_1914 offer, CallbackInfo ci) {
        // The player name and item name are read before the server check. The stored text reads
        // "<player name> bought: <item name> from you."
        class_1657 player = getCustomer();
        String playerName = player.method_5476().getString();
        String itemBought = offer.method_8250().method_7909().method_7848().getString();
        // Only server players get an environment entry and a TRADED_WITH_PLAYER relationship
        // update.
        if (player instanceof class_3222 serverPlayerEntity) {
            ((IMobEntity)this).updateEnvironmentInfo(new Interaction(InteractionType.TRADED_WITH_PLAYER, player.method_5667(), playerName + " bought: " +  itemBought + " from you."));
            ((IMobEntity)this).updateRelationship(serverPlayerEntity, InteractionType.TRADED_WITH_PLAYER);
        }
    }
}
