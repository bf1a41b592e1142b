/*
 * Converts an Interaction to and from an NBT compound under the keys Type, Player and Description,
 * with the type stored by its enum name. fromNbt reads back exactly what toNbt writes.
 */
package toe.awake.entity.behaviour;

import java.util.UUID;

import net.minecraft.class_2487;

/**
 * Something a player did with a mob, kept in the mob's history.
 */
public record Interaction(InteractionType type, UUID player, String description) {

    public class_2487 toNbt() {
        class_2487 compound = new class_2487();
        compound.method_10582("Type", type.name());
        compound.method_25927("Player", player);
        compound.method_10582("Description", description);
        return compound;
    }

    public static Interaction fromNbt(class_2487 compound) {
        // valueOf throws IllegalArgumentException for a name that is no longer in InteractionType,
        // so renaming a constant stops stored interactions from loading.
        InteractionType type = InteractionType.valueOf(compound.method_10558("Type"));
        UUID player = compound.method_25926("Player");
        String description = compound.method_10558("Description");
        return new Interaction(type, player, description);
    }

    @Override
    public String toString() {
        // Only the description; the type and the player UUID never appear in text output.
        return description;
    }
}
