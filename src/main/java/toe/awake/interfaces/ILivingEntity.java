package toe.awake.interfaces;

import net.minecraft.class_1308;

import org.jetbrains.annotations.Nullable;

/**
 * ILivingEntity is an interface that extends the functionality of LivingEntity.
 * It provides methods to manage and retrieve the current interaction with another mob.
 */
public interface ILivingEntity {
    /**
     * Sets the mob that this entity is currently dealing with.
     *
     * @param dealingWith The mob that this entity is currently dealing with.
     */
    public void setDealingWith(@Nullable class_1308 dealingWith);

    /**
     * Retrieves the mob that this entity is currently dealing with.
     *
     * @return The mob that this entity is currently dealing with.
     */
    @Nullable
    public class_1308 getDealingWith();
}
