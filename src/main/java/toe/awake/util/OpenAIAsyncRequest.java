package toe.awake.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import toe.awake.Awake;

/**
 * Sends chat-completions requests to the AI service of a player's AIParams.
 */
public class OpenAIAsyncRequest {
    private static final String SIMPLE_NAME = OpenAIAsyncRequest.class.getSimpleName();
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * Posts the request; completes with the response body, or, when the service can't be reached,
     * with a JSON body whose "detail" says so.
     */
    public static CompletableFuture<String> sendAsyncRequestToOpenAI(String json, AIParams aiParams) {
        Awake.LOGGER.info("@{}: Sending request for {} to {}", SIMPLE_NAME, aiParams.playerName(), aiParams.url());
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(aiParams.url()))
                    .timeout(Duration.ofSeconds(60))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(json))
                    .build();
            return CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                    .thenApply(HttpResponse::body)
                    .exceptionally(e -> unreachable(aiParams, e));
        } catch (IllegalArgumentException e) {
            return CompletableFuture.completedFuture(unreachable(aiParams, e));
        }
    }

    private static String unreachable(AIParams aiParams, Throwable e) {
        Awake.LOGGER.warn("@{}: Could not reach {}: {}", SIMPLE_NAME, aiParams.url(), e.toString());
        JsonObject body = new JsonObject();
        body.addProperty("detail", "Could not reach the AI service at " + aiParams.url() + ". Check it with /setai <model> <url>.");
        return body.toString();
    }

    /**
     * @return choices[0].message.content of a chat-completions response, the "detail" of an error body, or null when it has neither
     */
    public static String extractMessageFromResponse(String response) {
        try {
            JsonObject body = JsonParser.parseString(response).getAsJsonObject();
            if (body.has("detail")) return body.get("detail").getAsString();
            JsonObject message = body.getAsJsonArray("choices").get(0).getAsJsonObject().getAsJsonObject("message");
            return message.get("content").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
