/*
 * Implements the actions an AI-driven mob can be told to take, each reading an AIFunctionParams
 * bundle that carries the current mob, the player, a target mob class, a biome or structure name
 * and a group flag. attack and defend pick the nearest reachable, non-friendly mob near the player
 * and set it as the target of the current mob and, on request, of every loaded friendly mob.
 * locate looks up a structure through the chunk generator and replies to the mob through
 * IPlayerEntity with a distance and compass direction. none and home edit the mob's goals inside
 * the server's execute, while follow edits them in place.
 */
package toe.awake.entity.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1408;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4019;
import net.minecraft.class_4135;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import toe.awake.Awake;
import toe.awake.entity.goal.ConverseWithPlayer;
import toe.awake.entity.goal.Wait;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.networking.AwakePackets;
import toe.awake.networking.packet.HandleConversationC2SPacket;
import toe.awake.util.AIFunctionParams;

public class AIBehaviours {
    /**
     * Tag that starts this class's log lines.
     */
    private static final String SIMPLE_NAME = AIBehaviours.class.getSimpleName();
    /**
     * Needs a player and a target class; the current mob may be null, in which case only the group
     * branch can act. The chosen target is the closest mob of that class, by distance to the
     * player, that is not the current mob, not in the player's friendly set and able to find a
     * path to the player.
     */
    public static void attack(AIFunctionParams params){

        class_3222 player = params.serverPlayerEntity();
        class_1308 currentMob = params.currentMob();
        Class<? extends class_1308> mobClass = params.mobToInteract();

        if(player == null || mobClass == null) {
            Awake.LOGGER.warn("@{}: Could not complete attack function because some data is missing. Data: {}", SIMPLE_NAME, params);
            return;
        }

        String playerName = player.method_5476().getString();
        Awake.LOGGER.info("@{}: {} running attack command", SIMPLE_NAME,playerName);

        double radius = 20;
        class_3218 world = player.method_14220();
        // Candidates come from the area given by the player's box and method_1014(radius),
        // filtered with class_1297::method_5732.
        List<? extends class_1308> mobsInRange = world.method_8390(mobClass,
                player.method_5829().method_1014(radius), class_1297::method_5732);

        class_1308 nearestMob = null;
        double nearestDistance = Double.MAX_VALUE;

        // Get the UUIDs of friendly mobs
        Set<UUID> friendlyMobs = AIFunctionParams.getFriendlyMobUUIDs(player);

        // Linear scan for the minimum distance; because the comparison is strict, on a tie the mob
        // found first is kept.
        for (class_1308 mob : mobsInRange) {
            // Skip the currentMob and friendly mobs
            if (!mob.equals(currentMob) && !friendlyMobs.contains(mob.method_5667())) {

                // The path is checked from the candidate to the player, not from the mob that will
                // attack it.
                if (isReachable(player, mob)) {
                    double distance = player.method_5739(mob);
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestMob = mob;
                    }
                }
            }
        }

        if (nearestMob != null) {

            // Lets the warning below fire only when neither a current mob nor the group flag led
            // to an attack.
            boolean currentMobAttacked = false;

            if(currentMob != null){

                currentMobAttacked = true;

                // Wolves get method_24346(false) before being sent, the inverse of what sit
                // applies with true.
                if(currentMob instanceof class_1493 wolfEntity) wolfEntity.method_24346(false);
                ((IMobEntity)currentMob).makeBusy(nearestMob,player);
                currentMob.method_5980(nearestMob);
            }

            // If AI should command all friendly mobs to attack the same mob
            if(params.group()) {

                Awake.LOGGER.info("@{}: {} called a group attack function.", SIMPLE_NAME, playerName);

                // Each friendly UUID is looked up in the player's world, and a UUID whose entity
                // is missing or is not a class_1308 implementing IMobEntity is skipped.
                for (UUID friendlyMobUUID : friendlyMobs) {
                    class_1297 entity = world.method_14190(friendlyMobUUID);
                    if (entity instanceof class_1308 friendlyMob && friendlyMob instanceof IMobEntity) {
                        ((IMobEntity)friendlyMob).makeBusy(nearestMob,null);
                        friendlyMob.method_5980(nearestMob);
                    }
                }
            }

            if(!currentMobAttacked && !params.group()) {
                Awake.LOGGER.warn("@{}: {} could not perform a solo attack. Current Mob likely null. Logging data: {}", SIMPLE_NAME,playerName,params);
            }
        }
        else Awake.LOGGER.warn("@{}: {} could not find a nearby mob of type {}", SIMPLE_NAME,playerName,mobClass.getSimpleName());

    }

    /**
     * Reuses attack with class_1588 as the target class, keeping the current mob, player and group
     * flag and passing null as the fourth value.
     */
    public static void defend(AIFunctionParams params){
        Awake.LOGGER.info("@{}: {} running defend command", SIMPLE_NAME, params.serverPlayerEntity().method_5476().getString());
        // Attack the nearest hostile mob near the player
        attack(new AIFunctionParams(params.currentMob(), class_1588.class, params.serverPlayerEntity(), null, params.group()));
    }

    // Helper method to check if the mob is reachable (pathfinding check)
    private static boolean isReachable(class_3222 player, class_1308 mob) {
        // Any non-null result from method_6348 for the player's block position, with 0 as the
        // second argument, counts as reachable.
        class_1408 navigator = mob.method_5942();
        class_2338 playerPos = player.method_24515();

        // A path from the mob to the player exists
        return navigator.method_6348(playerPos, 0) != null;
    }

    /**
     * Puts the minecraft namespace in front of params.biomeOrStructureName(), searches for that
     * structure around the player with range 100 and, when one is found, sends the current mob a
     * reply. An unknown name, a null server or an empty search ends without any reply or log line.
     */
    public static void locate(AIFunctionParams params){

        // Example: village_plains becomes minecraft:village_plains.
        String structureName = "minecraft:" + params.biomeOrStructureName();
        int range = 100;
        class_3222 player = params.serverPlayerEntity();
        class_2338 playerPos = player.method_24515();
        MinecraftServer server = player.field_13995;

        if (server != null) {

            // Get the registry for structures
            class_2378<class_3195> registry = server.method_30611().method_30530(class_7924.field_41246);

            // Retrieve the structure entry from the registry
            class_6880<class_3195> structureEntry = registry.method_40264(class_5321.method_29179(class_7924.field_41246,
                    new class_2960(structureName))).orElse(null);

            if (structureEntry != null) {
                // Create a RegistryEntryList containing the structure entry
                class_6885<class_3195> structureList = class_6885.method_40246(structureEntry);

                // Get the chunk generator
                class_2794 generator = player.method_14220().method_14178().method_12129();

                // Get the server world
                class_3218 world = player.method_14220();

                // Locate the structure (this searches for it within the given range)
                Pair<class_2338, class_6880<class_3195>> result = generator.method_12103(world,
                        structureList, playerPos, range, false);

                if (result != null) {

                    class_2338 structurePos = result.getFirst();
                    String direction = getDirection(playerPos, structurePos);
                    double distance = getDistance(playerPos, structurePos);

                    IPlayerEntity iplayer = (IPlayerEntity)player;

                    // The reply hands the result back to the mob's AI and tells it that its next
                    // function must be NONE; currentMob must be non-null here. Distance is printed
                    // unrounded, so a structure 30 blocks east and 40 south at the same height
                    // reads 50.0.
                    iplayer.reply(params.currentMob().method_5667(),player,"Nearest " + params.biomeOrStructureName() +
                            " is approximately " + distance + " blocks away to the " + direction +
                            ". You can share this information to the player if you wish."
                            + " Note: your next response must call the function NONE.",false);
                }
            }
        }

    }

    /**
     * Calculate the distance between two BlockPos in blocks
     *
     * @param from The starting position
     * @param to   The destination position
     * @return The distance in blocks as a double
     */
    private static double getDistance(class_2338 from, class_2338 to) {
        // Calculate the distance using the Pythagorean theorem in 3D space
        return Math.sqrt(from.method_40081(to.method_10263(), to.method_10264(), to.method_10260()));
    }

    /**
     * Get the direction from one BlockPos to another as a cardinal or intercardinal direction
     *
     * @param from The starting position
     * @param to   The destination position
     * @return The direction as a string ("north", "south", "east", "west", etc.)
     */
    private static String getDirection(class_2338 from, class_2338 to) {
        // Entries run in 45-degree steps, starting at east, in the order the angle from atan2
        // grows.
        final String[] DIRECTIONS = { "east", "south-east", "south", "south-west", "west", "north-west", "north", "north-east"};
        // Calculate the differences in X (east-west) and Z (north-south)
        double deltaX = to.method_10263() - from.method_10263();
        // Height is ignored, so a structure straight above or below gives deltaX = deltaZ = 0,
        // atan2 returns 0 and the answer is east.
        double deltaZ = to.method_10260() - from.method_10260();

        // Calculate the angle in radians using the atan2 function
        double angle = Math.atan2(deltaZ, deltaX);

        // Convert radians to degrees
        angle = Math.toDegrees(angle);

        // Normalize the angle to be within the range 0 - 360
        if (angle < 0) {
            angle += 360;
        }

        // Map the angle to a direction
        // 0° = East, 90° = South, 180° = West, 270° = North; each direction spans 22.5° on either side
        int directionIndex = class_3532.method_15357((angle + 22.5) / 45.0) % 8;
        // Example: deltaX = 10, deltaZ = -10 gives -45°, normalized to 315°; (315 + 22.5) / 45 =
        // 7.5, which gives index 7, north-east. The % 8 wraps angles of 337.5° and more back to
        // index 0, east.
        return DIRECTIONS[directionIndex];
    }

    /**
     * Despite the name, this removes any following ConverseWithPlayer goal and any Wait goal,
     * deactivating each first and telling the player. A ConverseWithPlayer that is not following
     * is left in place.
     */
    public static void none(AIFunctionParams params){

        class_3222 player = params.serverPlayerEntity();
        class_1308 mob = params.currentMob();

        // The goal changes are handed to the server's execute instead of running in the caller's
        // code.
        player.field_13995.execute(() -> {
            class_1355 goalSelector = ((IMobEntity) mob).getGoalSelector();

            // Looping over a copy lets method_6280 change the selector's goals during the loop
            // without disturbing the iteration.
            for (class_4135 goal : new ArrayList<>(goalSelector.method_35115())) {
                class_1352 converseGoalTask = goal.method_19058();

                if (converseGoalTask instanceof ConverseWithPlayer) {
                    if (((ConverseWithPlayer) converseGoalTask).isFollow()) {
                        ((ConverseWithPlayer) converseGoalTask).deactivate();
                        goalSelector.method_6280(converseGoalTask);

                        Awake.LOGGER.info("@{}: {} attached to {} stopped / stopping.",SIMPLE_NAME,mob.method_5477().getString(),player.method_5476().getString());

                        player.method_43496(class_2561.method_43470(mob.method_5477().getString() + " will now stop following you."));
                    }
                }
                else {
                    class_1352 waitGoalTask = goal.method_19058();

                    if(waitGoalTask instanceof Wait){
                        ((Wait) waitGoalTask).deactivate();
                        goalSelector.method_6280(waitGoalTask);

                        Awake.LOGGER.info("@{}: {} attached to {} no longer waiting.",SIMPLE_NAME,mob.method_5477().getString(),player.method_5476().getString());
                        player.method_43496(class_2561.method_43470(mob.method_5477().getString() + " is now no longer waiting."));
                    }
                }
            }
        });

    }

    /**
     * Sends the current mob's UUID to the player in a CAPTURE_MOB_POV packet; nothing on the
     * server changes.
     */
    public static void look(AIFunctionParams params){

        class_2540 buf = PacketByteBufs.create();
        buf.method_10797(params.currentMob().method_5667());

        ServerPlayNetworking.send(params.serverPlayerEntity(), AwakePackets.CAPTURE_MOB_POV, buf);
    }

    /**
     * class_1321 mobs get method_24346(true) and class_4019 mobs get method_18294(true); any other
     * mob type is left as it is.
     */
    public static void sit(AIFunctionParams params){

        class_1308 mobEntity = params.currentMob();

        if(mobEntity instanceof class_1321 tameable){
            tameable.method_24346(true);
        }
        else if(mobEntity instanceof class_4019 fox){
            fox.method_18294(true);
        }

    }

    /**
     * Removes every Wait goal after calling its method_6270, then adds a new ConverseWithPlayer
     * through method_6277(0, ...), with Double.MAX_VALUE and 6 as its numbers. Unlike none and
     * home, this runs directly on the calling thread, and no ConverseWithPlayer already present is
     * removed first.
     */
    public static void follow(AIFunctionParams params){

        class_3222 player = params.serverPlayerEntity();
        class_1308 mob = params.currentMob();

        class_1355 goalSelector = ((IMobEntity) mob).getGoalSelector();

        for (class_4135 goal : new ArrayList<>(goalSelector.method_35115())) {
            class_1352 waitGoal = goal.method_19058();

            if(waitGoal instanceof Wait){
                ((Wait) waitGoal).method_6270();
                goalSelector.method_6280(waitGoal);
            }
        }

        ConverseWithPlayer converse = new ConverseWithPlayer(mob, player, Double.MAX_VALUE, 6);
        goalSelector.method_6277(0,converse);

        Awake.LOGGER.info("@{}: {} now following {}",SIMPLE_NAME,mob.method_5477().getString(),player.method_5476().getString());
        player.method_43496(class_2561.method_43470(mob.method_5477().getString() + " is now following you."));
    }

    /**
     * Only a mob for which method_18410 holds has a home, read from method_18412. The work inside
     * execute removes any following ConverseWithPlayer and any Wait goal, ends the conversation
     * and then starts the mob's navigation toward the home block.
     */
    public static void home(AIFunctionParams params){

        class_3222 player = params.serverPlayerEntity();
        class_1308 mob = params.currentMob();
        String mobName = mob.method_5477().getString();

        // The home a mob keeps is its position target
        if (!mob.method_18410()) {
            Awake.LOGGER.info("@{}: {} has no home to go to", SIMPLE_NAME, mobName);
            player.method_43496(class_2561.method_43470(mobName + " has no home to go to."));
            return;
        }

        player.field_13995.execute(() -> {
            // Stop following and waiting, and end the conversation that would keep the mob near the player
            class_1355 goalSelector = ((IMobEntity) mob).getGoalSelector();
            for (class_4135 goal : new ArrayList<>(goalSelector.method_35115())) {
                class_1352 task = goal.method_19058();
                // A ConverseWithPlayer that is not following stays; the endConversation call below
                // closes the conversation instead.
                if (task instanceof ConverseWithPlayer converse && converse.isFollow()) {
                    converse.deactivate();
                    goalSelector.method_6280(task);
                } else if (task instanceof Wait wait) {
                    wait.deactivate();
                    goalSelector.method_6280(task);
                }
            }
            // Runs after the goals are gone and before navigation starts; false is passed on
            // unchanged.
            HandleConversationC2SPacket.endConversation(player, mob, false);

            class_2338 home = mob.method_18412();
            // Adding 0.5 to X and Z aims at the block's centre, so home (10, 64, -3) gives (10.5,
            // 64, -2.5); Y stays at the block's base.
            mob.method_5942().method_6337(home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5, 1.0);

            Awake.LOGGER.info("@{}: {} going home to {}", SIMPLE_NAME, mobName, home);
            player.method_43496(class_2561.method_43470(mobName + " is going home. Conversation automatically ended"));
        });
    }

    /**
     * Casts the current mob to IMobEntity and passes the player to its fleeFrom.
     */
    public static void flee(AIFunctionParams params){
        class_1308 mob = params.currentMob();
        ((IMobEntity)mob).fleeFrom(params.serverPlayerEntity());
    }

    /**
     * Casts the current mob to IMobEntity and passes the player to its stay.
     */
    public static void wait(AIFunctionParams params){
        class_1308 mob = params.currentMob();
        ((IMobEntity)mob).stay(params.serverPlayerEntity());
    }
}
