package toe.awake.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.ILivingEntity;
import toe.awake.interfaces.IMobEntity;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 implements ILivingEntity {
    @Nullable
    private class_1308 dealingWith = null;

    protected LivingEntityMixin(class_1299<?> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public void setDealingWith(@Nullable class_1308 dealingWith) {
        this.dealingWith = dealingWith;
    }

    @Override
    @Nullable
    public class_1308 getDealingWith() {
        return dealingWith;
    }

    /**
     * Frees the mob that was dealing with this one (e.g. attacking it) when this one dies: its task is done.
     *
     * @param source The source of the damage that killed this entity
     * @param ci     The CallbackInfo for the onDeath method
     */
    @Inject(method = "onDeath", at = @At("HEAD"))
    private void onDeath(class_1282 source, CallbackInfo ci) {
        if (dealingWith != null) {
            ((IMobEntity) dealingWith).freeBusy(false);
            dealingWith = null;
        }
    }

    /**
     * A mob hurt by a player remembers it and may send the player's friends after mobs of its kind;
     * a mob that hurts a player remembers that too.
     *
     * @param source The source of the damage
     * @param amount The amount of damage
     * @param cir    The CallbackInfoReturnable for the damage method
     */
    @Inject(method = "damage", at = @At("HEAD"))
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1297 attacker = source.method_5529(); // getAttacker
        if (attacker instanceof class_3222 player && this instanceof IMobEntity mob) {
            mob.updateEnvironmentInfo(new Interaction(InteractionType.ATTACKED_BY_PLAYER, player.method_5667(), "You were attacked by " + player.method_5476().getString()));
            mob.updateRelationship(player, InteractionType.ATTACKED_BY_PLAYER);
            mob.updateHitBy(player);
        } else if (attacker instanceof IMobEntity mob && (Object) this instanceof class_3222 player) {
            mob.updateEnvironmentInfo(new Interaction(InteractionType.ATTACKED_PLAYER, player.method_5667(), "You attacked " + player.method_5476().getString()));
            mob.updateRelationship(player, InteractionType.ATTACKED_PLAYER);
        }
    }
}
