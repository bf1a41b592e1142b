/*
 * Quest holds one item requirement and one item reward, each with a count, plus a repeat flag,
 * description, level and a running completion count. toNbt writes each field under a fixed string
 * key, with items stored as registry id strings. fromNbt reads the same keys back and resolves the
 * ids through the item registry, so the two key lists must stay in step. The icon is never stored:
 * every construction, including a load through fromNbt, picks it again at random via QuestManager.
 */
package toe.awake.entity.data;

import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import toe.awake.util.QuestManager;

public class Quest {
    private final String name;
    private final class_1792 condition;
    private final int conditionCount;
    private final class_1792 reward;
    private final int rewardCount;
    private final boolean isRepeatable;
    private final String description;
    private final int level;
    /**
     * completions is the only mutable field; complete() raises it by one and toNbt persists it
     * under "completions".
     */
    private int completions;
    private final class_2960 icon;

    public Quest(String name, class_1792 condition, int conditionCount, class_1792 reward, int rewardCount, boolean isRepeatable, String description, int level, int completions) {
        this.name = name;
        this.condition = condition;
        this.conditionCount = conditionCount;
        this.reward = reward;
        this.rewardCount = rewardCount;
        this.isRepeatable = isRepeatable;
        this.description = description;
        this.level = level;
        this.completions = completions;
        
        // The icon shows either the reward or the required item, picked at random
        Random random = new Random();
        boolean chooseReward = random.nextBoolean();
        this.icon = QuestManager.getItemTextureIdentifier(chooseReward ? reward : condition);
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", this.name);
        // Items are saved as their registry identifier string, which fromNbt parses and looks up
        // again on load.
        nbt.method_10582("condition", class_7923.field_41178.method_10221(this.condition).toString());
        nbt.method_10569("condition_count", this.conditionCount);
        nbt.method_10582("reward", class_7923.field_41178.method_10221(this.reward).toString());
        nbt.method_10569("reward_count", this.rewardCount);
        nbt.method_10556("repeatable", this.isRepeatable);
        nbt.method_10582("description", this.description);
        nbt.method_10569("level", this.level);
        nbt.method_10569("completions", this.completions);
        return nbt;
    }

    public static Quest fromNbt(class_2487 nbt) {
        String name = nbt.method_10558("name");
        // The stored id string is parsed back into an identifier here; a malformed string fails at
        // this point, before any registry lookup.
        class_2960 itemId = new class_2960(nbt.method_10558("condition"));
        Optional<class_1792> condition = class_7923.field_41178.method_17966(itemId);
        // Count, level and completion values come back as plain ints; they are not range-checked
        // before being passed to the constructor.
        int conditionCount = nbt.method_10550("condition_count");
        class_2960 rewardId = new class_2960(nbt.method_10558("reward"));
        Optional<class_1792> reward = class_7923.field_41178.method_17966(rewardId);
        int rewardCount = nbt.method_10550("reward_count");
        boolean isRepeatable = nbt.method_10577("repeatable");
        String description = nbt.method_10558("description");
        int level = nbt.method_10550("level");
        int completions = nbt.method_10550("completions");

        // orElseThrow throws NoSuchElementException when either stored item id is not in the
        // registry, so loading fails instead of building a quest with a missing item.
        return new Quest(name, condition.orElseThrow(), conditionCount, reward.orElseThrow(), rewardCount, isRepeatable, description, level, completions);
    }

    public class_1792 getCondition() {
        return this.condition;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public class_1792 getReward() {
        return this.reward;
    }

    public boolean isRepeatable() {
        return this.isRepeatable;
    }

    public int getConditionCount() {
        return this.conditionCount;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public int getCompletions() {
        return this.completions;
    }

    /**
     * Only the counter changes here, whatever the repeatable flag says.
     */
    public void complete() {
        this.completions++;
    }

    public class_2960 getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        // Counts, completions and the icon are left out of this text.
        return "Name: " + this.name + "\nDescription: " + this.description + 
                "\nCondition: " + this.condition + "\nReward: " + this.reward + "\nisRepeatable: " + 
                (this.isRepeatable ? "true" : "false") + "\nLevel: " + this.level;
    }
}
