// Stands in for Fabric Loader's Knot class loader: defines the game and mod classes itself, passing them through Mixin.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "toe.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "io.github.cottonmc.", "com.mojang.", "org.lwjgl.", "standin."};
    private static final Set<String> LOADER = Set.of("standin.Launcher", "standin.MixinService", "standin.GlobalProperties",
            "standin.GameClassLoader", "standin.MixinSessionListener");

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    static boolean isGame(String name) {
        int inner = name.indexOf('$');
        if (LOADER.contains(inner < 0 ? name : name.substring(0, inner))) return false;
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    // The class file as the parent holds it, or null.
    static byte[] bytes(String name) throws IOException {
        try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only names under the listed prefixes are defined here, passed through Mixin, and
        // everything else goes to the parent, whereas Knot picks the classes it defines by where
        // they come from rather than by a list of names.
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try {
                    b = transformer.transformClassBytes(name, name, bytes(name));
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (b == null) throw new ClassNotFoundException(name);
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
