package toe.awake;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

import toe.awake.entity.data.Quest;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.networking.AwakePackets;
import toe.awake.util.QuestManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QuestTest extends GameTest {
    /**
     * The default quest, which a new player already holds, is named IRON.
     */
    private static final String PLACE = "place awake:quest_table 2 64 0", OPEN = "useblock 2 64 0", IRON = "Not enough iron!";

    private static void assertHas(String out, String line) {
        assertTrue(out.contains(line + "\n"), out);
    }

    private List<Quest> quests(Object player) {
        return ((IPlayerEntity) player).getQuests();
    }

    /** The server gives the player the quest; the client asks for its quests, as on joining (which resets the AI setting). */
    private void add(Quest quest) {
        quests(game.player).add(quest);
        ClientPlayNetworking.send(AwakePackets.REQUEST_QUESTS, PacketByteBufs.empty());
    }

    @Test
    void joiningClientHoldsItsQuests() {
        // The client received the default quest on joining, without asking.
        assertEquals(IRON, quests(game.client.field_1724).get(0).getName());
    }

    @Test
    void tableListsQuestsAndCompletingNeedsTheItems() throws Exception {
        assertHas(run(PLACE, OPEN, "screen"), "[screen]       WButton " + IRON);
        String details = run("click " + IRON, "screen");
        for (String label : List.of("WLabel Condition: 1 Iron Ingot", "WLabel Reward: 1 Golden Sword", "WLabel Repeatable", "WButton Complete"))
            assertHas(details, label);
        assertHas(run("click Complete"), "[actionbar] You do not have enough Iron Ingot(s). You need 1.");
    }

    @Test
    void completedQuestPaysAndTheAiWritesANewOne() throws Exception {
        setAi();
        String out = run(PLACE, "give minecraft:iron_ingot 1", OPEN, "click " + IRON, "click Complete", "wait");
        assertHas(out, "[actionbar] Quest completed! You received 1 Golden Sword(s).");
        assertHas(out, "[particles] minecraft:happy_villager x10");
        assertEquals("[inv] 1 golden_sword\n", run("inv"));
        // The quest the AI wrote appears on reopening, listed with its level.
        assertHas(run("close", OPEN, "screen"), "[screen]       WButton Level 1: bread wanted");
    }

    @Test
    void answerThatIsNoQuestSendsTheQuestsAgain() throws Exception {
        // A local server that answers with plain text instead of quest JSON; port 0 lets the
        // system pick a free port.
        HttpServer ai = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ai.createContext("/", x -> {
            byte[] body = "{\"choices\":[{\"message\":{\"content\":\"No quest today.\"}}]}".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        ai.start();
        run("/setai gpt-4o http://127.0.0.1:" + ai.getAddress().getPort() + "/", PLACE, "give minecraft:iron_ingot 1", OPEN, "click " + IRON);
        String out = run("click Complete");
        List<Quest> client = quests(game.client.field_1724);
        // Emptied so that only a fresh send from the server can refill it.
        client.clear();
        // Polls up to 500 ticks, 10 ms apart (about 5 s), until the failure smoke shows.
        for (int i = 0; i < 500 && !out.contains("smoke"); i++, Thread.sleep(10)) out += run("tick");
        ai.stop(0);
        assertHas(out, "[particles] minecraft:smoke x10");
        // The resent list brings the iron quest back to the client.
        assertEquals(IRON, client.get(0).getName());
    }

    @Test
    void questmasterSellsAMapThatThePromptNames() throws Exception {
        run("spawn villager 2 64 0 awake:questmaster", "give minecraft:emerald 3", "trade 1");
        assertEquals("[inv] 1 map\n", run("inv"));
        run("look 1", "key speak_to_mob");
        // The prompt lists the questmaster's trade as "[count item(s)] for [count item(s)]".
        String prompt = ((IPlayerEntity) game.player).asArray(((class_1297) entity(1)).method_5667()).toString();
        assertTrue(prompt.contains("[1 map(s)] for [3 emerald(s)]"), prompt);
    }

    @Test
    void validateQuestJsonNeedsEveryFieldAndKnownItems() throws Exception {
        JsonObject good = JsonParser.parseString("{name:'N',condition:'bread',condition_count:8,reward:'minecraft:emerald',"
                + "reward_count:2,isRepeatable:false,description:'D',level:3}").getAsJsonObject();
        // The JSON is found even inside surrounding text.
        Quest quest = QuestManager.validateQuestJson("Here: " + good + " Enjoy!");
        // Level is not compared here, but its absence is still checked below.
        assertEquals(List.of("N", class_1802.field_8229, 8, class_1802.field_8687, 2, false, "D"), List.of(quest.getName(), quest.getCondition(),
                quest.getConditionCount(), quest.getReward(), quest.getRewardCount(), quest.isRepeatable(), quest.getDescription()));
        // Removing each field in turn must fail with that field's name in the message.
        for (String field : good.keySet()) {
            JsonObject missing = good.deepCopy();
            missing.remove(field);
            assertEquals("Missing or invalid '" + field + "' field.", assertThrows(Exception.class, () -> QuestManager.validateQuestJson(missing.toString())).getMessage());
        }
        // Changing good is harmless here, since each loop pass used a deep copy.
        good.addProperty("reward", "minecraft:unobtainium");
        assertEquals("Invalid item: minecraft:unobtainium", assertThrows(Exception.class, () -> QuestManager.validateQuestJson(good.toString())).getMessage());
    }

    @Test
    void savedQuestsLoadPastFilesThatHoldNone() throws Exception {
        // Relative to the working directory; the finally block removes it all again.
        Path dir = Path.of("quests");
        UUID player = UUID.randomUUID();
        try {
            Files.createDirectories(dir);
            // A non-JSON file and a truncated player file must be skipped without stopping the
            // load.
            Files.writeString(dir.resolve("notes.txt"), "not a player's");
            Files.writeString(dir.resolve(UUID.randomUUID() + ".json"), "[{\"name\": ");
            Files.writeString(dir.resolve(player + ".json"), "[{\"name\": \"Kept\"}]");
            assertEquals("Kept", new QuestManager().getQuests(player).get(0).getName());
        } finally {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes files before their directory, which must be empty to
                // delete.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
    }

    @Test
    void oneTimeQuestDoneOnceCanNoLongerBeCompleted() throws Exception {
        // A one-time quest taking one iron ingot for one emerald.
        add(new Quest("Once", class_1802.field_8620, 1, class_1802.field_8687, 1, false, "D", 2, 0));
        setAi();
        // Two ingots are given, so the leftover shows that only the quest's count is taken.
        run(PLACE, "give minecraft:iron_ingot 2", OPEN, "click Once", "click Complete", "wait", "close");
        assertEquals("[inv] 1 iron_ingot\n[inv] 1 emerald\n", run("inv"));
        String details = run(OPEN, "click Once", "screen");
        assertHas(details, "WLabel One-time");
        // A one-time quest stays listed, but its Complete button is disabled.
        assertHas(details, "WButton Complete (disabled)");
    }

    @Test
    void itemsAreCountedAndTakenAcrossStacks() throws Exception {
        // 70 is more than one stack of 64, so counting must add up several stacks.
        add(new Quest("Many", class_1802.field_8620, 70, class_1802.field_8687, 1, true, "D", 1, 0));
        setAi();
        run(PLACE, "give minecraft:iron_ingot 64", "give minecraft:iron_ingot 5", OPEN, "click Many");
        // 64 + 5 = 69, one short of 70.
        assertHas(run("click Complete"), "[actionbar] You do not have enough Iron Ingot(s). You need 70.");
        run("give minecraft:iron_ingot 5", "click Complete", "wait");
        // 64 + 5 + 5 = 74, minus 70 taken, leaves 4.
        assertEquals("[inv] 1 emerald\n[inv] 4 iron_ingot\n", run("inv"));
    }
}
