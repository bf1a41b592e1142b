// Stands in for Fabric Loader's launcher: boots the real Mixin with the mod's configs and starts the game in the game loader.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launcher {
    static GameClassLoader loader;

    // Boots Mixin once per JVM and returns the loader that defines the game and the mod.
    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        try {
            JsonObject mod;
            try (InputStreamReader in = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(in).getAsJsonObject();
            }
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // one process holds client and server
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            loader = new GameClassLoader(Launcher.class.getClassLoader(), MixinService.transformer);
            // The first class through the transformer makes Mixin prepare the configs; then load every target now,
            // so that a mixin that fails to apply stops the start with its error.
            Class.forName("standin.Mod", false, loader);
            MixinService.transformer.audit(MixinEnvironment.getCurrentEnvironment());
            return loader;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader game = boot();
        Thread.currentThread().setContextClassLoader(game);
        try {
            Class.forName("standin.Game", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
