/*
 * Converts one History snapshot to and from NBT and renders it as a line of text. toNbt and
 * fromNbt use the same keys and write the Interaction as a nested compound only when there is one.
 * toString gives the line that Formatter puts under the remembered events in its system prompt.
 */
package toe.awake.entity.memory;

import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

import toe.awake.entity.behaviour.Interaction;

/**
 * What a mob noted about itself and its surroundings at one moment, and what a player did to it then, if anything.
 */
public record History(String biome, String weather, boolean isBaby, String statusEffects, double healthPercentage,
                      @Nullable Interaction interaction, String dateTime) {

    public class_2487 toNbt() {
        class_2487 compound = new class_2487();
        compound.method_10582("Biome", biome);
        compound.method_10582("Weather", weather);
        compound.method_10556("IsBaby", isBaby);
        compound.method_10582("StatusEffects", statusEffects);
        compound.method_10549("HealthPercentage", healthPercentage);
        // Leaving the key out for a null interaction is what lets fromNbt's check restore null.
        if (interaction != null) {
            compound.method_10566("Interaction", interaction.toNbt());
        }
        compound.method_10582("DateTime", dateTime);
        return compound;
    }

    public static History fromNbt(class_2487 compound) {
        String biome = compound.method_10558("Biome");
        String weather = compound.method_10558("Weather");
        boolean isBaby = compound.method_10577("IsBaby");
        String statusEffects = compound.method_10558("StatusEffects");
        double healthPercentage = compound.method_10574("HealthPercentage");
        // The check covers both presence and type, so a missing entry, or an entry of another
        // type, reads as no interaction rather than failing.
        Interaction interaction = compound.method_10573("Interaction", 10) // NbtElement.COMPOUND_TYPE is 10
                ? Interaction.fromNbt(compound.method_10562("Interaction")) : null;
        String dateTime = compound.method_10558("DateTime");
        return new History(biome, weather, isBaby, statusEffects, healthPercentage, interaction, dateTime);
    }

    @Override
    public String toString() {
        // The health is printed as a double, so 75 shows as "health: 75.0%". The baby part is
        // dropped when isBaby is false, and the effects part when statusEffects is empty.
        return "[day/time " + dateTime + "] biome: " + biome + ", weather: " + weather + ", health: " + healthPercentage + "%"
                + (isBaby ? ", a baby" : "") + (statusEffects.isEmpty() ? "" : ", effects: " + statusEffects)
                + (interaction != null ? ". " + interaction.description() : "");
    }
}
