package toe.awake.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.IMobEntity;

/**
 * The injection below runs at the head of bondWithPlayer, before the original body, on every call.
 */
@Mixin(class_1496.class)
public abstract class AbstractHorseEntityMixin extends class_1429 {

    /**
     * Constructs a new AbstractHorseEntityMixin object.
     *
     * @param entityType the type of the entity
     * @param world      the world the entity is in
     */

    protected AbstractHorseEntityMixin(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Updates the environment info and relationship of the mob when it gets tamed by a player.
     *
     * @param player The player who tamed the mob
     * @param ci     The CallbackInfoReturnable for the bondWithPlayer method
     */

    @Inject(method = "bondWithPlayer", at = @At("HEAD"))
    private void onBondWithPlayer(class_1657 player, CallbackInfoReturnable<Boolean> ci) {
        // Only server players are recorded, because updateRelationship takes a server player. The
        // environment info is updated first, then the relationship, both with TAMED_BY_PLAYER.
        if (player instanceof class_3222 serverPlayerEntity) {
            ((IMobEntity) this).updateEnvironmentInfo(new Interaction(InteractionType.TAMED_BY_PLAYER, player.method_5667(), "You were tamed by: " + player.method_5476().getString()));
            ((IMobEntity) this).updateRelationship(serverPlayerEntity, InteractionType.TAMED_BY_PLAYER);
        }
    }
}
