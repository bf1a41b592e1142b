/*
 * Records a taming event on the tamed mob when its owner is set to a class_3222 player: the mob
 * gets an environment note naming the owner and a relationship update for that player. It runs at
 * the start of setOwner, before the owner is stored, and owners of any other type leave the mob
 * untouched.
 */
package toe.awake.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.IMobEntity;

@Mixin(class_1321.class)
public abstract class TameableEntityMixin extends class_1429 {

    protected TameableEntityMixin(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "setOwner", at = @At("HEAD"))
    private void onTamed(class_1657 owner, CallbackInfo ci) {
        // The pattern match also binds the owner as a class_3222 for updateRelationship, while the
        // note uses the owner's UUID and display name.
        if (owner instanceof class_3222 player) {
            ((IMobEntity) this).updateEnvironmentInfo(
                    new Interaction(
                            InteractionType.TAMED_BY_PLAYER,
                            owner.method_5667(),
                            "You were tamed by: " + owner.method_5476().getString())
            );
            ((IMobEntity)this).updateRelationship(player, InteractionType.TAMED_BY_PLAYER);
        }
    }
}
