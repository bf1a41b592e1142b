package toe.awake.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.IMobEntity;

/**
 * The injection below runs at the head of eat, before the original body, on every call.
 */
@Mixin(class_1429.class)
public abstract class AnimalEntityMixin extends class_1296 {
    /**
     * Constructs a new AnimalEntityMixin object.
     *
     * @param entityType the type of the entity
     * @param world      the world the entity is in
     */

    protected AnimalEntityMixin(class_1299<? extends class_1296> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Updates the environment info and relationship of the mob when it is fed by a player.
     *
     * @param player The player who fed the mob
     * @param hand   The hand used to feed the mob
     * @param stack  The item stack used to feed the mob
     * @param ci     The CallbackInfo for the eat method
     */

    @Inject(at=@At(value="HEAD"), method = "eat")
    private void eat(class_1657 player, class_1268 hand, class_1799 stack, CallbackInfo ci) {
        // Only server players are recorded. The stored text reads, for example, "You were fed
        // Wheat by <player name>", and the relationship update uses FED_BY_PLAYER.
        if (player instanceof class_3222 serverPlayerEntity) {
            ((IMobEntity)this).updateEnvironmentInfo(new Interaction(InteractionType.FED_BY_PLAYER, player.method_5667(), "You were fed " + stack.method_7909().method_7848().getString() + " by " + player.method_5476().getString()));
            ((IMobEntity)this).updateRelationship(serverPlayerEntity, InteractionType.FED_BY_PLAYER);
        }
    }
}
