package toe.awake.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3988.class)
public interface IMerchantEntity {
    /**
     * Retrieves the customer who is currently interacting with the merchant entity.
     * If no customer is present the method returns null!
     * @return The customer who is currently interacting with the merchant entity.
     */
    @Accessor("customer")
    public class_1657 getCustomer();
}
