// Stands in for Fabric Loader's mod metadata and entrypoints: reads fabric.mod.json and makes its entrypoint objects.
package standin;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Mod {
    private static final JsonObject METADATA = read();

    private static JsonObject read() {
        try (InputStreamReader in = new InputStreamReader(Mod.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json", e);
        }
    }

    // An instance of each class that fabric.mod.json lists under entrypoints.<key>.
    public static List<Object> entrypoints(String key) {
        List<Object> result = new ArrayList<>();
        JsonArray classes = METADATA.getAsJsonObject("entrypoints").getAsJsonArray(key);
        if (classes == null) return result;
        try {
            // Each entry must be a plain class name built with its no-argument constructor,
            // whereas Fabric Loader also accepts object entries and Class::member references,
            // which fail here.
            for (JsonElement name : classes)
                result.add(Class.forName(name.getAsString(), true, Mod.class.getClassLoader()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("entrypoint " + key, e);
        }
        return result;
    }
}
