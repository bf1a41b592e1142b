package toe.awake.entity.behaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Groups of related emotions. A mob feels at most one emotion of each group.
 */
public enum EmotionalStateGroup {
    JOY("happy", "cheerful", "content", "playful"),
    SADNESS("sad", "lonely", "melancholic", "homesick"),
    ANGER("grumpy", "irritated", "resentful", "impatient"),
    FEAR("nervous", "anxious", "timid", "suspicious"),
    CALM("calm", "relaxed", "patient", "sleepy"),
    CURIOSITY("curious", "inquisitive", "adventurous", "amazed"),
    PRIDE("proud", "confident", "boastful", "stubborn"),
    AFFECTION("friendly", "caring", "loyal", "grateful");

    private final List<String> emotions;

    EmotionalStateGroup(String... emotions) {
        this.emotions = List.of(emotions);
    }

    /**
     * Draws between min and max (both included) distinct emotions, each from a different group.
     *
     * @param min The fewest emotions drawn
     * @param max The most emotions drawn
     * @return The emotions drawn
     */
    public static List<String> getRandomEmotions(int min, int max) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        List<EmotionalStateGroup> groups = new ArrayList<>(Arrays.asList(values()));
        Collections.shuffle(groups, random);
        int count = random.nextInt(min, max + 1);
        List<String> emotions = new ArrayList<>();
        for (EmotionalStateGroup group : groups.subList(0, count)) {
            emotions.add(group.emotions.get(random.nextInt(group.emotions.size())));
        }
        return emotions;
    }
}
