package toe.awake.entity.behaviour;

import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1642;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import toe.awake.GameTest;
import toe.awake.interfaces.IMobEntity;
import toe.awake.util.AIFunctionParams;
import toe.awake.util.MobMaps;

import static org.junit.jupiter.api.Assertions.*;

class AIFunctionsTest extends GameTest {
    @BeforeEach
    void ai() throws Exception {
        setAi();
    }

    /** Starts a conversation with #n and says the words; returns what came back. */
    private String talk(int n, String words) throws Exception {
        return run("look " + n, "key speak_to_mob", words, "wait");
    }

    private double x(int n) {
        return this.<class_1308>entity(n).method_23317();
    }

    @Test
    void followKeepsNearThePlayerUntilStopped() throws Exception {
        run("spawn wolf 3 64 0");
        assertTrue(talk(1, "follow me").contains("[chat] Wolf is now following you."));
        run("tp 20 64 0", "tick 100");
        // Teleported 17 blocks off; after 100 ticks the wolf must have followed past x = 15.
        assertTrue(x(1) > 15);
        assertTrue(run("stop", "wait").contains("[chat] Wolf will now stop following you."));
        // Stopping also ends the conversation, so the ConverseWithPlayer entry is gone.
        assertFalse(run("info 1").contains("0:ConverseWithPlayer"));
        run("follow me", "key speak_to_mob", "wait"); // answered after the conversation ended
        assertTrue(run("info 1").contains("0:ConverseWithPlayer"));
    }

    @Test
    void waitStaysPutUntilFollow() throws Exception {
        run("spawn wolf 3 64 0");
        assertTrue(talk(1, "wait here").contains("[chat] The Wolf will wait here. Conversation automatically ended"));
        run("tp 20 64 0", "tick 100");
        // Exactly the spawn x, so the wolf did not move at all while waiting.
        assertEquals(3, x(1));
        talk(1, "follow me");
        run("tick 100");
        // Follow must also clear the Wait entry.
        assertTrue(x(1) > 15 && !run("info 1").contains("Wait"));
    }

    @Test
    void sitSitsATamedWolfAndAFox() throws Exception {
        // Only the wolf is tamed; the fox must sit untamed.
        run("spawn wolf", "spawn fox 0 64 2", "give bone", "hold bone", "use 1");
        talk(1, "sit");
        talk(2, "sit");
        assertTrue(run("info 1").contains("sitting=true") && run("info 2").contains("sitting=true"));
    }

    @Test
    void fleeRunsAway() throws Exception {
        run("spawn cow 3 64 0");
        talk(1, "run away");
        run("tick 100");
        // The cow must end more than 5 blocks further along x than its spawn at 3.
        assertTrue(x(1) > 8);
    }

    @Test
    void locatePassesOnTheStructuresWhereabouts() throws Exception {
        run("structure village_plains 300 0", "spawn villager");
        // The structure lies 300 blocks along positive x, reported as a double.
        assertTrue(talk(1, "find village_plains").contains("approximately 300.0 blocks away to the east"));
    }

    @Test
    void attackKillsTheMobThenTheTaskIsDone() throws Exception {
        run("spawn wolf", "spawn zombie 8 64 0", "give bone", "hold bone", "use 1");
        talk(1, "attack zombie");
        assertTrue(((IMobEntity) entity(1)).isBusy());
        assertTrue(run("tick 200", "wait").contains("You have completed a task."));
        assertFalse(this.<class_1308>entity(2).method_5805());
        assertFalse(((IMobEntity) entity(1)).isBusy());
    }

    @Test
    void defendAttacksTheNearestHostileUntilStopAllMobs() throws Exception {
        run("spawn villager", "spawn cow 1 64 1", "spawn zombie 6 64 0");
        talk(1, "defend");
        // The zombie is picked even though the cow stands nearer, as only hostiles count.
        assertTrue(run("info 1").contains("target=#3 minecraft:zombie"));
        assertTrue(run("key stop_all_mobs", "info 1").contains("target=none"));
    }

    @Test
    void homeWalksToThePositionTargetIfAny() throws Exception {
        run("spawn villager");
        assertTrue(talk(1, "go home").contains("[chat] Villager has no home to go to."));
        this.<class_1308>entity(1).method_18408(new class_2338(10, 64, 10), 16);
        assertTrue(run("go home", "wait", "tick 100").contains("Villager is going home. Conversation automatically ended"));
        // The target is block (10, 64, 10); the mob ends at its centre, x = 10.5.
        assertEquals(10.5, x(1));
    }

    @Test
    void lookSendsTheMobsViewAndGetsItsDescription() throws Exception {
        run("spawn villager");
        assertTrue(talk(1, "look around").contains("[chat] I see a picture of 320 by 180 pixels."));
    }

    @Test
    void attackSkipsTheCurrentAndFriendlyMobsAndPicksTheNearest() throws Exception {
        // Zombie #1 attacks; #2 is nearest but made the player's friend, so #3 at x = 4 wins over
        // #4 at x = 6.
        run("spawn zombie 1 64 0", "spawn zombie 2 64 0", "spawn zombie 4 64 0", "spawn zombie 6 64 0");
        ((IMobEntity) entity(2)).updateRelationship(game.player, InteractionType.TAMED_BY_PLAYER);
        assertEquals(Set.of(this.<class_1308>entity(2).method_5667()), AIFunctionParams.getFriendlyMobUUIDs(game.player));
        AIBehaviours.attack(new AIFunctionParams(entity(1), class_1642.class, game.player, null, false));
        assertEquals(entity(3), this.<class_1308>entity(1).method_5968());
    }

    @Test
    void getMobClassTakesBothNameFormsOnly() {
        // Upper, capitalised and lower case all map; unknown names and null give null.
        for (String name : new String[]{"ZOMBIE", "Zombie", "zombie"})
            assertEquals(class_1642.class, MobMaps.getMobClass(name));
        assertNull(MobMaps.getMobClass("Dragon"));
        assertNull(MobMaps.getMobClass(null));
    }

    @Test
    void getDirectionHasEightSectors() throws Exception {
        // getDirection is private and static, so it is reached by reflection and invoked on null.
        Method direction = AIBehaviours.class.getDeclaredMethod("getDirection", class_2338.class, class_2338.class);
        direction.setAccessible(true);
        String[] names = {"east", "south-east", "south", "south-west", "west", "north-west", "north", "north-east"};
        for (int i = 0; i < 8; i++) {
            // Each point sits 10° past a multiple of 45°, with +z as south. For example i = 1
            // gives 55°, point (57, 0, 81), south-east.
            double a = Math.toRadians(i * 45 + 10);
            assertEquals(names[i], direction.invoke(null, new class_2338(0, 0, 0), new class_2338((int) (100 * Math.cos(a)), 0, (int) (100 * Math.sin(a)))));
        }
    }
}
