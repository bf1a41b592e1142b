package toe.awake.entity.memory;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1308;

import org.junit.jupiter.api.Test;

import toe.awake.GameTest;
import toe.awake.entity.behaviour.EmotionalStateGroup;
import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;

import static org.junit.jupiter.api.Assertions.*;
import static toe.awake.entity.behaviour.InteractionType.*;

class MemoryTest extends GameTest {
    private IMobEntity mob(int n) {
        return entity(n);
    }

    /**
     * Reads Friendliness from the info output; a missing field returns 0, the same as a real score
     * of 0.
     */
    private int score(int n) throws Exception {
        Matcher m = Pattern.compile("Friendliness:(-?\\d+)").matcher(run("info " + n));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The last thing a player did to #n. */
    private InteractionType last(int n) {
        List<History> history = mob(n).getAllHistory();
        // History is oldest first, so the newest entry is last; an empty history throws.
        return history.get(history.size() - 1).interaction().type();
    }

    @Test
    void feedingACow() throws Exception {
        run("spawn cow", "give wheat", "hold wheat", "use 1");
        assertEquals(FED_BY_PLAYER, last(1));
        assertEquals(1, score(1));
    }

    @Test
    void tamingAWolfWithABone() throws Exception {
        assertTrue(run("spawn wolf", "give bone", "hold bone", "use 1").contains("[particles] minecraft:happy_villager x10"));
        assertEquals(TAMED_BY_PLAYER, last(1));
        assertEquals(6, score(1));
        assertTrue(run("info 1").contains("teams=[mobs_friendly_with_Player]"));
    }

    @Test
    void bondingWithAHorse() throws Exception {
        run("spawn horse", "use 1");
        assertEquals(TAMED_BY_PLAYER, last(1));
        assertEquals(6, score(1));
    }

    @Test
    void buyingFromAVillager() throws Exception {
        run("spawn villager awake:questmaster", "give emerald 3", "trade 1");
        assertEquals(TRADED_WITH_PLAYER, last(1));
        assertEquals(3, score(1));
    }

    @Test
    void givingAVillagerEmeralds() throws Exception {
        run("spawn villager", "give emerald 2", "hold emerald", "use 1");
        assertEquals("[inv] 1 emerald\n", run("inv"));
        assertEquals(GIFTED_BY_PLAYER, last(1));
        assertEquals(3, score(1));
    }

    @Test
    void hittingAFriendBelowMinusFiveEndsTheFriendship() throws Exception {
        // Taming gives 6 and each hit takes 3: 6, 3, 0, -3, so the wolf is still a friend here.
        run("spawn wolf", "give bone", "hold bone", "use 1", "hit 1", "hit 1", "hit 1");
        assertEquals(ATTACKED_BY_PLAYER, last(1));
        assertNotNull(mob(1).getFriend());
        // The fourth hit reaches -6, below -5, which ends the friendship.
        assertTrue(run("hit 1").contains("[particles] minecraft:angry_villager x10"));
        assertEquals(-6, score(1));
        assertTrue(run("info 1").contains("teams=[]"));
    }

    @Test
    void hittingAMobTwiceSendsTheFriendsAtItsKind() throws Exception {
        run("spawn wolf", "spawn zombie 10 64 10", "give bone", "hold bone", "use 1", "hit 2", "tick 10");
        // After one hit and 10 ticks, method_5968 of the wolf is still null; the second hit sets
        // it to the zombie.
        assertNull(this.<class_1308>entity(1).method_5968());
        run("hit 2");
        assertEquals(entity(2), this.<class_1308>entity(1).method_5968());
    }

    @Test
    void aMobNotesItsSurroundingsEvery1800Ticks() throws Exception {
        // 1801 ticks pass one 1800-tick mark, so exactly one note is expected.
        run("spawn cow", "tick 1801");
        assertEquals("[day/time 0/07:00] biome: minecraft:plains, weather: clear, health: 100.0%", mob(1).getAllHistory().toString().replaceAll("^\\[|]$", ""));
    }

    @Test
    void reloadKeepsWhatMobsAndPlayersRemember() throws Exception {
        setAi();
        run("spawn wolf", "give bone", "hold bone", "use 1", "look 1", "key speak_to_mob", "hello", "wait");
        String before = remembered();
        run("reload");
        assertEquals(before, remembered());
    }

    /**
     * Puts all remembered state into one string so a single equals compares it across the reload.
     */
    private String remembered() throws Exception {
        IPlayerEntity player = (IPlayerEntity) game.player;
        return List.of(mob(1).getAllHistory(), mob(1).getEmotionalStates(), mob(1).getFriend(), score(1),
                player.getMessages(this.<class_1308>entity(1).method_5667()), player.getQuests()).toString();
    }

    @Test
    void thePromptCarriesTheMobsHistoryAndEmotions() throws Exception {
        StringBuilder sent = new StringBuilder();
        // Port 0 lets the system pick a free port; the handler keeps the body and answers 500 with
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent.append(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(500, -1);
        });
        server.start();
        run("/setai gpt-4o http://127.0.0.1:" + server.getAddress().getPort() + "/", "spawn cow", "give wheat", "hold wheat", "use 1", "look 1", "key speak_to_mob", "hi");
        // Waits up to 10 s (100 × 100 ms) for the request body.
        for (int i = 0; i < 100 && sent.length() == 0; i++) Thread.sleep(100);
        server.stop(0);
        assertTrue(sent.toString().contains("You were fed Wheat by Player"));
        for (String emotion : mob(1).getEmotionalStates())
            assertTrue(sent.toString().contains(emotion), emotion);
    }

    @Test
    void anExplodingCreeperEndsTheConversationAndFreesItsAttacker() throws Exception {
        setAi();
        run("spawn wolf 3 64 0", "spawn creeper 0 64 6", "look 1", "key speak_to_mob", "attack creeper", "wait", "look 2", "key speak_to_mob");
        assertTrue(mob(1).isBusy());
        assertTrue(run("tp 0 64 4", "tick 40", "wait").contains("[chat] You ended your conversation with the Creeper."));
        assertFalse(mob(1).isBusy());
        assertNull(((IPlayerEntity) game.player).getMobConversingWith());
        assertEquals(ATTACKED_PLAYER, last(2));
    }

    @Test
    void scoreStepsAndFriendThresholds() throws Exception {
        run("spawn cow");
        // Columns: interaction, score after it, friend kept. Steps: taming +6, gift or trade +3,
        // feeding +1, healing 0, either attack -3. The friend is lost below -5 (at -7) and returns
        // at 6, not 5.
        Object[][] steps = {{TAMED_BY_PLAYER, 6, true}, {ATTACKED_PLAYER, 3, true}, {ATTACKED_BY_PLAYER, 0, true}, {FED_BY_PLAYER, 1, true},
                {HEALED, 1, true}, {ATTACKED_BY_PLAYER, -2, true}, {ATTACKED_PLAYER, -5, true}, {FED_BY_PLAYER, -4, true}, {ATTACKED_PLAYER, -7, false},
                {GIFTED_BY_PLAYER, -4, false}, {TRADED_WITH_PLAYER, -1, false}, {TAMED_BY_PLAYER, 5, false}, {FED_BY_PLAYER, 6, true}};
        for (Object[] step : steps) {
            mob(1).updateRelationship(game.player, (InteractionType) step[0]);
            assertEquals(step[1], score(1), step[0].toString());
            assertEquals(step[2], mob(1).getFriend() != null, step[0].toString());
        }
    }

    @Test
    void historyKeepsTheLatest60() throws Exception {
        run("spawn cow");
        // 70 entries into a 60-entry history drop the 10 oldest, so "10" comes first.
        for (int i = 0; i < 70; i++)
            mob(1).updateEnvironmentInfo(new Interaction(HEALED, game.player.method_5667(), "" + i));
        assertEquals(60, mob(1).getAllHistory().size());
        assertEquals("10", mob(1).getAllHistory().get(0).interaction().description());
    }

    @Test
    void getRandomEmotionsStaysInBoundsAndDistinct() {
        // Repeated because the choice is random; each call must give 2 to 3 distinct emotions.
        for (int i = 0; i < 50; i++) {
            List<String> emotions = EmotionalStateGroup.getRandomEmotions(2, 3);
            assertTrue(emotions.size() >= 2 && emotions.size() <= 3 && emotions.stream().distinct().count() == emotions.size());
        }
        // With min and max both 8 the result has 8 distinct emotions, so at least 8 exist.
        assertEquals(8, EmotionalStateGroup.getRandomEmotions(8, 8).stream().distinct().count());
    }
}
