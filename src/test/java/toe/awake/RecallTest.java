package toe.awake;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1297;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RecallTest extends GameTest {
    /**
     * Where recalled mobs are kept: the awake:recall world at (0, 100, 0).
     */
    private static final String STORED = "world=awake:recall pos=(0.00, 100.00, 0.00)";
    /**
     * %1$s fills every flag with the same value.
     */
    private static final String FLAGS = "invisible=%1$s invulnerable=%1$s noGravity=%1$s noAI=%1$s";

    /** Wolves #1 and #2 are tamed (the player's friends); cow #3 is no friend. */
    private void tameTwoWolves() throws Exception {
        run("spawn wolf", "spawn wolf 0 64 3", "spawn cow 3 64 3", "give minecraft:bone 4", "hold minecraft:bone", "use 1", "use 2");
    }

    private void assertIn(String world, int n) throws Exception {
        String info = run("info " + n);
        assertTrue(info.contains(world), info);
    }

    @Test
    void recallStoresFriendsOnly() throws Exception {
        tameTwoWolves();
        String out = run("look 1", "key speak_to_mob", "key recall");
        assertTrue(out.contains("[chat] You ended your conversation with the Wolf.") && out.contains("[particles] minecraft:portal"), out);
        assertIn(STORED, 1);
        assertIn(STORED + " ", 2);
        // The flags set while stored must be cleared again on emerge.
        assertIn(String.format(FLAGS, true), 2);
        // The cow is no friend, so it stays where it spawned.
        assertIn("world=minecraft:overworld pos=(3.00, 64.00, 3.00)", 3);
    }

    @Test
    void emergeBringsFriendsBackAroundThePlayer() throws Exception {
        tameTwoWolves();
        run("key recall", "tp 10 64 10");
        assertTrue(run("key emerge").contains("[particles] minecraft:reverse_portal"));
        for (int n = 1; n <= 2; n++) {
            assertIn("world=minecraft:overworld", n);
            assertIn(String.format(FLAGS, false), n);
            // Each friend lands 3 blocks from the player.
            assertEquals(3, ((class_1297) entity(n)).method_19538().method_1022(game.player.method_19538()), 0.01);
        }
    }

    @Test
    void friendLeftBehindIsRecalledByItself() throws Exception {
        tameTwoWolves();
        // A friend left 45 blocks behind is recalled on the next tick; the cow is not.
        run("tp 45 64 0", "tick");
        assertIn(STORED, 1);
        assertIn("world=minecraft:overworld", 3);
    }

    @Test
    void datagenWritesTheShippedDimensionType(@TempDir Path dir) throws Exception {
        Game.main(new String[] {"--datagen", dir.toString()});
        String type = "data/awake/dimension_type/recall_type.json";
        // The generated file must match the shipped one character for character.
        assertEquals(Files.readString(Path.of("src/main/resources", type)), Files.readString(dir.resolve(type)));
    }
}
