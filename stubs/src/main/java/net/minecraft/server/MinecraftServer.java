package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_4093;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

// Stand-in for Minecraft 1.19.4's MinecraftServer: the integrated server's worlds, scoreboard, players and commands.
public class MinecraftServer extends class_4093<Runnable> {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_5455 registryManager = new class_5455();
    private final class_2995 scoreboard = new class_2995();
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer() { super("Server"); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    /**
     * Gives the first world added, not the overworld key's; throws when there are none.
     */
    public class_3218 method_30002() { return worlds.values().iterator().next(); }

    public class_5455 method_30611() { return registryManager; }

    public class_3324 method_3760() { return playerManager; }

    public class_2995 method_3845() { return scoreboard; }
}
