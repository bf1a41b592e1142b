/*
 * Memory is an immutable snapshot of a mob's name, UUID, health percentage and four text fields:
 * roles, environment, recent events and emotional state. toNbt and fromNbt map each component to a
 * fixed key and back, so the two key lists must match. toString renders the snapshot as labelled
 * lines.
 */
package toe.awake.entity.memory;

import java.util.UUID;

import net.minecraft.class_2487;

public record Memory(String mobName, UUID mobUUID, double healthPercentage, String roles, String environment, String recentEvents, String emotionalState) {

    public class_2487 toNbt() {
        class_2487 compound = new class_2487();
        compound.method_10582("MobName", mobName);
        compound.method_25927("MobUUID", mobUUID);
        // Kept as a double; toString prints it with a percent sign, e.g. 75.0 appears as "75.0%".
        compound.method_10549("HealthPercentage", healthPercentage);
        compound.method_10582("Roles", roles);
        compound.method_10582("Environment", environment);
        compound.method_10582("RecentEvents", recentEvents);
        compound.method_10582("EmotionalState", emotionalState);
        return compound;
    }

    public static Memory fromNbt(class_2487 compound) {
        String mobName = compound.method_10558("MobName");
        // The UUID is read back from the same "MobUUID" key it was written under, in the
        // compound's UUID form.
        UUID mobUUID = compound.method_25926("MobUUID");
        double healthPercentage = compound.method_10574("HealthPercentage");
        String roles = compound.method_10558("Roles");
        String environment = compound.method_10558("Environment");
        String recentEvents = compound.method_10558("RecentEvents");
        String emotionalState = compound.method_10558("EmotionalState");
        return new Memory(mobName, mobUUID, healthPercentage, roles, environment, recentEvents, emotionalState);
    }

    @Override
    public String toString() {
        // The leading newline sets this snapshot apart from any text it is appended to.
        return  "\nMemory of " + this.mobName + "\n of UUID: " + this.mobUUID + 
                ":\nHealth: " + this.healthPercentage + "%\nRoles: " + this.roles + "\nEnvironment: " + this.environment +
                "\nRecent Events: " + this.recentEvents + "\nEmotional State: " + this.emotionalState;
    }
}
