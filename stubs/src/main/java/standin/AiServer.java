// Stand-in for the LLM chat-completions service (OpenAI's format) that Awake talks to through /setai <model> <url>.
// An HTTP server on 127.0.0.1 that computes each answer from the request, in the reply format of Awake's Formatter:
// what the mob says, then a last line "FUNCTION: NAME" or "FUNCTION: NAME_argument".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AiServer {
    private static final String PATH = "/v1/chat/completions";
    /**
     * Only these four model names are served, while the real service offers many more.
     */
    private static final Set<String> MODELS = Set.of("gpt-4o", "gpt-4o-mini", "gpt-4-turbo", "gpt-3.5-turbo");
    private static final Pattern ATTACK = Pattern.compile("\\battack\\s+(?:the\\s+|a\\s+|an\\s+|that\\s+)?(\\w+)");
    private static final Pattern LOCATE = Pattern.compile("\\b(?:where is|where's|find)\\s+(?:the\\s+|a\\s+|an\\s+)?([\\w ]+)");
    // word -> function, tried in this order
    private static final String[][] WORDS = {{"follow", "FOLLOW"}, {"wait", "WAIT"}, {"stay", "WAIT"}, {"sit", "SIT"},
            {"home", "HOME"}, {"defend", "DEFEND"}, {"run", "FLEE"}, {"flee", "FLEE"}, {"look", "LOOK"}};
    private static final String[] CONDITIONS = {"minecraft:iron_ingot", "minecraft:bread", "minecraft:wheat", "minecraft:coal"};
    private static final String[] REWARDS = {"minecraft:emerald", "minecraft:gold_ingot", "minecraft:diamond"};

    private static final Map<Integer, String> URLS = new HashMap<>();
    private static final AtomicInteger handling = new AtomicInteger();
    private static volatile long lastActivity;

    /** Starts a server on the port (0: any free one) unless one runs there; returns its chat-completions URL. */
    public static synchronized String start(int port) {
        return URLS.computeIfAbsent(port, p -> {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
                server.createContext(PATH, AiServer::handle);
                server.start();
                return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public static boolean busy() {
        return handling.get() > 0;
    }

    public static long lastActivity() {
        return lastActivity;
    }

    /**
     * No API key is asked for, where the real service answers 401 without one, and a request's
     * stream flag is ignored, so the answer never arrives in parts.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        handling.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            int status = 400;
            JsonObject body = new JsonObject();
            try {
                JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String model = request.get("model").getAsString();
                if (MODELS.contains(model)) {
                    // Any response_format key picks the quest answer, whatever format it asks for.
                    body = completion(model, answer(request.getAsJsonArray("messages"), request.has("response_format")));
                    status = 200;
                } else {
                    // Errors come back as status 400 with a top-level detail string; the real
                    // service puts its message inside an error object and answers an unknown model
                    // with 404.
                    body.addProperty("detail", "The model '" + model + "' does not exist or you do not have access to it.");
                }
            } catch (RuntimeException e) {
                body.addProperty("detail", "Invalid request: " + e);
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            lastActivity = System.currentTimeMillis();
            handling.decrementAndGet();
        }
    }

    /**
     * The reply carries no id, creation time or token usage, which the real service includes.
     */
    private static JsonObject completion(String model, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject body = new JsonObject();
        body.addProperty("object", "chat.completion");
        body.addProperty("model", model);
        body.add("choices", choices);
        return body;
    }

    private static String answer(JsonArray messages, boolean quest) {
        JsonObject newest = messages.get(messages.size() - 1).getAsJsonObject();
        JsonElement content = newest.get("content");
        if (quest) { // the request asks for a JSON object and lists the player's quests as a JSON array
            return quest(JsonParser.parseString(content.getAsString()).getAsJsonArray().size());
        }
        if (content.isJsonArray()) {
            for (JsonElement part : content.getAsJsonArray()) {
                if (part.getAsJsonObject().has("image_url")) {
                    String url = part.getAsJsonObject().getAsJsonObject("image_url").get("url").getAsString();
                    // A PNG's width and height are the first two ints of its IHDR chunk, at bytes 16 and 20
                    ByteBuffer png = ByteBuffer.wrap(Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1)));
                    return "I see a picture of " + png.getInt(16) + " by " + png.getInt(20) + " pixels.\nFUNCTION: NONE";
                }
            }
        }
        String text = content.getAsString();
        if (newest.get("role").getAsString().equals("system")) {
            return "I have news for you: \"" + text.split("(?<=[.!?])\\s+", 2)[0] + "\"\nFUNCTION: NONE";
        }
        String prompt = messages.get(0).getAsJsonObject().get("content").getAsString();
        return "You said: \"" + text + "\"\nFUNCTION: " + function(text.toLowerCase(Locale.ROOT), prompt);
    }

    private static String function(String words, String prompt) {
        String call = "NONE";
        Matcher attack = ATTACK.matcher(words);
        Matcher locate = LOCATE.matcher(words);
        if (attack.find()) {
            call = "ATTACK_" + attack.group(1);
        } else if (locate.find()) {
            call = "LOCATE_" + locate.group(1).trim().replace(' ', '_');
        } else {
            for (String[] word : WORDS) {
                if (Pattern.compile("\\b" + word[0] + "\\b").matcher(words).find()) {
                    call = word[1];
                    break;
                }
            }
        }
        // Only a function that the prompt lists
        return prompt.contains("- " + call.split("_")[0] + ":") ? call : "NONE";
    }

    private static String quest(int quests) {
        int level = quests;
        String condition = CONDITIONS[quests % CONDITIONS.length];
        String reward = REWARDS[Math.min(level / 2, REWARDS.length - 1)];
        int conditionCount = 4 + 4 * level;
        int rewardCount = 1 + level;
        JsonObject json = new JsonObject();
        json.addProperty("name", "Level " + level + ": " + name(condition) + " wanted");
        json.addProperty("condition", condition);
        json.addProperty("condition_count", conditionCount);
        json.addProperty("reward", reward);
        json.addProperty("reward_count", rewardCount);
        json.addProperty("isRepeatable", level % 2 == 1);
        json.addProperty("description", "Bring " + conditionCount + " " + name(condition) + " and get " + rewardCount + " " + name(reward) + " in return.");
        json.addProperty("level", level);
        return json.toString();
    }

    private static String name(String id) {
        return id.substring(id.indexOf(':') + 1).replace('_', ' ');
    }
}
