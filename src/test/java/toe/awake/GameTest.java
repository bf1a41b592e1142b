package toe.awake;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import standin.AiServer;
import standin.Game;

/**
 * Starts the game from the mod's entrypoints, as the README's start does, and drives it with the console's lines.
 */
public abstract class GameTest {
    /**
     * Static, so one AI server is started when the class loads and shared by every test.
     */
    protected static final String AI = AiServer.start(0);
    protected Game game;

    @BeforeEach
    void startGame() throws Exception {
        // A fresh game per test, so only what static objects keep carries over between tests.
        game = Game.start();
    }

    /** Runs the lines; returns all they printed, a line each. */
    protected String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            List<String> printed = game.run(line);
            printed.forEach(l -> out.append(l).append('\n'));
        }
        return out.toString();
    }

    /** Points the player's AI setting at the AI stand-in. */
    protected void setAi() throws Exception {
        run("/setai gpt-4o " + AI);
    }

    @SuppressWarnings("unchecked")
    protected <T> T entity(int n) {
        // n counts from 1, matching the numbers the console lines use.
        return (T) game.numbered.get(n - 1);
    }
}
