// The stand-in game: an integrated server and its client in one process, driven by console lines as a player acts.
package standin;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.cottonmc.cotton.gui.client.CottonInventoryScreen;
import io.github.cottonmc.cotton.gui.widget.WButton;
import io.github.cottonmc.cotton.gui.widget.WPanel;
import io.github.cottonmc.cotton.gui.widget.WWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Game {
    /** The console's commands; any other line is said in chat. */
    private static final Pattern COMMAND = Pattern.compile("spawn \\S+( -?[\\d.]+ -?[\\d.]+ -?[\\d.]+)?( \\S+)?|structure \\S+ -?\\d+ -?\\d+"
            + "|(look|info|hit) #?\\d+|tp( -?[\\d.]+){3}|key \\w+|give \\S+( \\d+)?|hold \\S+|use( #?\\d+)?|(place \\S+|useblock)( -?\\d+){3}"
            + "|trade #?\\d+( \\d+)?|click .+|screen|close|inv|tick( \\d+)?|wait|reload");
    private static Game current;
    private static boolean booted;
    public final MinecraftServer server = new MinecraftServer();
    public final class_310 client = new class_310(new File("run"));
    public class_3222 player;
    public final List<class_1297> numbered = new ArrayList<>();
    private final List<String> printed = new ArrayList<>();
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        int datagen = Arrays.asList(args).indexOf("--datagen");
        if (datagen >= 0) {
            datagen(Path.of(args[datagen + 1]));
            return;
        }
        System.out.println("AI stand-in: " + AiServer.start(Integer.getInteger("standin.ai.port", 8765)));
        Game game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                if (!line.isBlank()) game.run(line.trim());
            } catch (Exception e) {
                print("[console] " + (e.getMessage() != null ? e.getMessage() : e));
            }
        }
        System.exit(0);
    }

    /** A new game: the mod's entrypoints run once per process; then a server with its worlds, the client, and the player joins. */
    public static synchronized Game start() throws Exception {
        if (!booted) {
            booted = true;
            class_1299.field_6097.toString(); // vanilla registries
            class_1802.field_8162.toString();
            for (Object entrypoint : Mod.entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
            for (Object entrypoint : Mod.entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        return new Game();
    }

    private Game() throws Exception {
        current = this;
        class_2378.method_10230(server.method_30611().method_30530(class_7924.field_41236), new class_2960("plains"), new class_1959());
        addWorld(new class_2960("overworld"), new class_2960("overworld"));
        Path data = Path.of(getClass().getClassLoader().getResource("fabric.mod.json").toURI()).resolveSibling("data");
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(data)) {
            for (Path namespace : namespaces) {
                if (!Files.isDirectory(namespace.resolve("dimension"))) continue;
                try (DirectoryStream<Path> dimensions = Files.newDirectoryStream(namespace.resolve("dimension"), "*.json")) {
                    for (Path dimension : dimensions) {
                        // Only a dimension file's type is read; its generator is ignored, where
                        // Minecraft builds the world's terrain from it.
                        String type = JsonParser.parseString(Files.readString(dimension)).getAsJsonObject().get("type").getAsString();
                        addWorld(new class_2960(namespace.getFileName().toString(), dimension.getFileName().toString().replace(".json", "")), new class_2960(type));
                    }
                }
            }
        }
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(server.dispatcher, new class_7157(), class_2170.class_5364.field_25419));
        class_3218 overworld = server.method_30002();
        player = new class_3222(server, overworld, "Player");
        overworld.method_8649(player);
        ServerPlayNetworking.player = player;
        client.field_1687 = new class_638(overworld);
        client.field_1724 = new class_746(client.field_1687, "Player");
        sync();
        ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(new class_634(), ClientPlayNetworking::send, client));
    }

    private void addWorld(class_2960 id, class_2960 type) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
        server.worlds.put(key, new class_3218(server, key, class_5321.method_29179(class_7924.field_41241, type)));
    }

    public static synchronized void print(String line) {
        System.out.println(line);
        if (current != null) current.printed.add(line);
    }

    public static synchronized void particles(class_2394 particle, int count) {
        if (current != null) current.particles.merge(particle.id(), count, Integer::sum);
    }

    /** Runs one console line and returns what it printed. */
    public synchronized List<String> run(String line) throws Exception {
        printed.clear();
        String[] a = line.split(" ");
        switch (COMMAND.matcher(line).matches() ? a[0] : "") {
            case "spawn" -> spawn(a);
            case "structure" -> {
                class_2378<class_3195> structures = server.method_30611().method_30530(class_7924.field_41246);
                class_2960 id = new class_2960(a[1]);
                class_3195 structure = structures.method_17966(id).orElseGet(() -> class_2378.method_10230(structures, id, new class_3195()));
                server.method_30002().placeStructure(structure, new class_2338(Integer.parseInt(a[2]), 64, Integer.parseInt(a[3])));
            }
            case "look" -> {
                class_1297 entity = entity(a[1]);
                player.lookAt(entity.method_5836(1));
                client.field_1765 = new class_3966(entity);
            }
            case "tp" -> player.method_20620(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "info" -> info(entity(a[1]));
            case "key" -> {
                KeyBindingHelper.KEYS.stream().filter(k -> k.method_1431().equals("key.awake." + a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown key " + a[1])).press();
                // The key counts as held for exactly one tick, since each tick releases every key;
                // in Minecraft a key stays down until the player lets go.
                tick();
            }
            case "give" -> player.method_31548().method_7394(new class_1799(registered(class_7923.field_41178, "item", a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "hold" -> {
                List<class_1799> main = player.method_31548().field_7547;
                class_1792 item = registered(class_7923.field_41178, "item", a[1]);
                for (int i = 0; i < main.size(); i++) {
                    if (main.get(i).method_7909() == item) player.method_31548().field_7545 = i;
                }
            }
            case "use" -> use(a.length > 1 ? entity(a[1]) : null);
            case "place" -> player.method_14220().method_8501(pos(a), registered(class_7923.field_41175, "block", a[1]).method_9564());
            case "useblock" -> {
                class_2338 pos = pos(a);
                player.lookAt(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5));
                sync();
                class_3965 hit = new class_3965(class_239.class_240.field_1332, pos);
                client.field_1765 = hit;
                class_2680 state = player.method_14220().method_8320(pos);
                if (state != null) state.method_26204().method_9534(state, player.method_14220(), pos, player, class_1268.field_5808, hit);
            }
            case "hit" -> entity(a[1]).method_5643(new class_1282(player), 1);
            case "trade" -> trade((class_3988) entity(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "click" -> click(line.substring(6));
            case "screen" -> {
                if (client.field_1755 instanceof CottonInventoryScreen<?> screen) show(screen.getDescription().getRootPanel(), "");
            }
            case "close" -> {
                client.method_1507(null);
                player.method_7346();
            }
            case "inv" -> player.method_31548().field_7547.stream().filter(s -> !s.method_7960())
                    .forEach(s -> print("[inv] " + s + (s.method_7969() != null ? " " + s.method_7969().method_10541() : "")));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "wait" -> waitForAi();
            case "reload" -> reload();
            default -> chat(line);
        }
        sync();
        particles.forEach((id, n) -> print("[particles] " + id + " x" + n));
        particles.clear();
        return new ArrayList<>(printed);
    }

    /** One tick: the server (tasks, worlds, entities), the client (END_CLIENT_TICK), then one rendered frame. */
    public void tick() {
        server.runTasks();
        server.worlds.values().forEach(class_3218::tick);
        sync();
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
        KeyBindingHelper.KEYS.forEach(class_304::release);
        client.runTasks();
        client.method_1523(true);
    }

    /** The client's player mirrors the server's: position, rotation and a copy of the inventory. */
    private void sync() {
        class_746 mirror = client.field_1724;
        mirror.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        // Items are copied straight across instead of arriving in packets, and only the 36 main
        // slots are copied, so armor and offhand are not mirrored on the client, unlike Minecraft,
        // which syncs every slot.
        for (int i = 0; i < 36; i++) mirror.method_31548().field_7547.set(i, player.method_31548().field_7547.get(i).method_7972());
        mirror.method_31548().field_7545 = player.method_31548().field_7545;
    }

    /** Waits until every AI request has been answered and its follow-up work has run: the AI stand-in stays quiet
     *  for half a second, also after one more tick (which lets what was asked of the next frame happen). */
    private void waitForAi() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 120_000, mark = System.currentTimeMillis(), quiet = 1500; // a request just sent may take a moment to arrive
        boolean ticked = false;
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            server.runTasks();
            long now = System.currentTimeMillis();
            if (AiServer.busy() || AiServer.lastActivity() > mark) {
                mark = now;
                ticked = false;
                quiet = 500;
            } else if (now - mark >= quiet) {
                if (ticked) return;
                tick();
                ticked = true;
                mark = System.currentTimeMillis();
                quiet = 500;
            }
        }
    }

    private void spawn(String[] a) {
        class_1299<?> type = registered(class_7923.field_41177, "entity", a[1]);
        class_1297 entity = type.method_5883(player.method_14220());
        boolean at = a.length >= 5;
        entity.method_20620(at ? Double.parseDouble(a[2]) : player.method_23317() + 2, at ? Double.parseDouble(a[3]) : 64, at ? Double.parseDouble(a[4]) : player.method_23321());
        entity.method_5651(new class_2487());
        if (entity instanceof class_1646 villager && (a.length == 3 || a.length == 6))
            villager.setProfession(registered(class_7923.field_41195, "profession", a[a.length - 1]));
        player.method_14220().method_8649(entity);
        numbered.add(entity);
        print("#" + numbered.size() + " " + type + " " + entity.method_5667());
    }

    private void info(class_1297 entity) {
        class_1937 world = entity.method_37908();
        String key = world instanceof class_3218 w ? w.key.method_29177().toString() : "client";
        String sitting = String.valueOf(entity instanceof class_1321 t ? t.method_24345() : entity instanceof class_4019 f && f.method_6172());
        class_1309 target = entity instanceof class_1308 mob ? mob.method_5968() : null;
        print("#" + (numbered.indexOf(entity) + 1) + " " + entity.method_5864() + " world=" + key + " pos=" + entity.method_19538()
                + " health=" + (entity instanceof class_1309 l ? l.method_6032() : 0) + " sitting=" + sitting
                + " target=" + (target == null ? "none" : "#" + (numbered.indexOf(target) + 1) + " " + target.method_5864())
                + " goals=" + (entity instanceof class_1308 mob ? mob.field_6201.method_35115() : "[]")
                + " teams=" + server.method_3845().teamsOf(entity.method_5845()) + " invisible=" + entity.method_5767()
                + " invulnerable=" + entity.method_5655() + " noGravity=" + entity.method_5740()
                + " noAI=" + (entity instanceof class_1308 mob && mob.method_5987()));
        print("  nbt " + entity.method_5647(new class_2487()));
    }

    private void use(class_1297 entity) {
        sync();
        class_1799 stack = player.method_6047();
        if (entity == null) {
            // The held item's use runs on the client's player, then on the server player, with no
            // packet between them and both results ignored; in Minecraft the client sends a packet
            // after its own call.
            client.field_1724.method_6047().method_7909().method_7836(client.field_1687, client.field_1724, class_1268.field_5808);
            stack.method_7909().method_7836(player.method_14220(), player, class_1268.field_5808);
        } else if (!entity.method_5688(player, class_1268.field_5808).method_23665() && entity instanceof class_1309 living) {
            stack.method_7909().method_7847(stack, player, living, class_1268.field_5808);
        }
    }

    /**
     * Trades happen without the merchant screen: the price leaves the main inventory and the
     * result goes straight into it, where Minecraft moves both through the trade screen's slots.
     */
    private void trade(class_3988 merchant, int index) {
        List<class_1914> offers = merchant.method_8264();
        if (index >= offers.size()) throw new IllegalArgumentException("No trade " + index + ": " + offers.size() + " offers");
        class_1914 offer = offers.get(index);
        class_1799 price = offer.method_8246();
        List<class_1799> main = player.method_31548().field_7547;
        if (main.stream().filter(s -> s.method_7909() == price.method_7909()).mapToInt(class_1799::method_7947).sum() < price.method_7947()) {
            print("[screen] Not enough " + price.method_7909() + " for this trade");
            return;
        }
        int left = price.method_7947();
        for (class_1799 stack : main) {
            if (stack.method_7909() != price.method_7909()) continue;
            int taken = Math.min(left, stack.method_7947());
            stack.method_7934(taken);
            left -= taken;
        }
        merchant.method_8259(player);
        merchant.method_8262(offer);
        merchant.method_8259(null);
        player.method_31548().method_7394(offer.method_8250().method_7972());
    }

    private void click(String label) {
        if (client.field_1755 instanceof CottonInventoryScreen<?> screen && find(screen.getDescription().getRootPanel(), label) instanceof WButton button) {
            button.onClick();
        } else print("[screen] No button " + label);
    }

    private static WWidget find(WWidget widget, String label) {
        if (widget instanceof WButton button && button.getText().getString().equals(label)) return button;
        if (widget instanceof WPanel panel) {
            for (WWidget child : panel.children) {
                WWidget found = find(child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void show(WWidget widget, String indent) {
        print("[screen] " + indent + widget);
        if (widget instanceof WPanel panel) panel.children.forEach(child -> show(child, indent + "  "));
    }

    private void chat(String line) throws Exception {
        if (line.startsWith("/")) {
            try {
                server.dispatcher.execute(line.substring(1), player.getCommandSource());
            } catch (CommandSyntaxException e) {
                // Only syntax errors are shown as chat lines here; other failures escape to the
                // console loop, while Minecraft reports any command failure to the player.
                print("[chat] " + e.getMessage());
            }
        } else if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.listeners.stream().allMatch(l -> l.allowChatMessage(new class_7471(line), player, null))) {
            print("[chat] <" + player.method_5477().getString() + "> " + line);
        }
    }

    /** Saves every entity and the player to NBT and loads each back as a new object, as leaving and rejoining would. */
    private void reload() {
        // Unlike rejoining in Minecraft, the client's world and player objects stay the same and
        // pick up the reloaded state only through the next sync.
        for (class_3218 world : server.worlds.values()) {
            List<class_1297> entities = world.entities();
            for (int i = 0; i < entities.size(); i++) {
                class_1297 old = entities.get(i);
                class_2487 nbt = old.method_5647(new class_2487());
                class_1297 loaded = old instanceof class_3222 p ? new class_3222(server, world, p.method_5477().getString()) : old.method_5864().method_5883(world);
                loaded.method_5651(nbt);
                entities.set(i, loaded);
                if (numbered.contains(old)) numbered.set(numbered.indexOf(old), loaded);
                if (old == player) player = ServerPlayNetworking.player = (class_3222) loaded;
            }
        }
    }

    private class_1297 entity(String n) {
        int i = Integer.parseInt(n.replace("#", ""));
        if (i < 1 || i > numbered.size()) throw new IllegalArgumentException("No entity #" + i);
        return numbered.get(i - 1);
    }

    /** The registry's entry of that id; a line naming none fails with "Unknown <what> <id>". */
    private static <T> T registered(class_2378<T> registry, String what, String id) {
        return registry.method_17966(new class_2960(id)).orElseThrow(() -> new IllegalArgumentException("Unknown " + what + " " + id));
    }

    private static class_2338 pos(String[] a) {
        int n = a.length;
        return new class_2338(Integer.parseInt(a[n - 3]), Integer.parseInt(a[n - 2]), Integer.parseInt(a[n - 1]));
    }

    /** Runs the fabric-datagen entrypoints and writes what their providers generate under the folder. */
    static void datagen(Path folder) throws Exception {
        for (Object entrypoint : Mod.entrypoints("fabric-datagen")) {
            DataGeneratorEntrypoint datagen = (DataGeneratorEntrypoint) entrypoint;
            class_7877 registries = new class_7877();
            datagen.buildRegistry(registries);
            FabricDataGenerator generator = new FabricDataGenerator(folder, new class_7225.class_7874() {
                @Override
                public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry) {
                    // A registry the entrypoint did not build looks empty here, whereas Fabric's
                    // data generation also sees the game's own entries.
                    return () -> registries.entries.getOrDefault(registry, Map.of());
                }
            });
            datagen.onInitializeDataGenerator(generator);
            generator.run();
        }
    }
}
