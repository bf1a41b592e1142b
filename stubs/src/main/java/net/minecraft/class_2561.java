package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.19.4's Text: a literal or translatable string with a style.
public class class_2561 {
    private static Map<String, String> language;
    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.field_24360;

    private class_2561(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String string) { return new class_2561(string, false); }

    public static class_2561 method_30163(String string) { return method_43470(string); }

    public static class_2561 method_43471(String key) { return new class_2561(key, true); }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public String getString() {
        if (!translatable) return content;
        // Minecraft looks the key up in its loaded language and shows the key itself when it is
        // missing; this stub reads only the assets/awake/lang/en_us.json files on the class path.
        String name = language().get(content);
        if (name != null) return name;
        // Vanilla names are not shipped here: "item.minecraft.iron_ingot" reads "Iron Ingot"
        StringBuilder words = new StringBuilder();
        for (String word : content.substring(content.lastIndexOf('.') + 1).split("_"))
            words.append(words.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return words.toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                Enumeration<URL> files = class_2561.class.getClassLoader().getResources("assets/awake/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }

    @Override
    public String toString() { return getString(); }
}
