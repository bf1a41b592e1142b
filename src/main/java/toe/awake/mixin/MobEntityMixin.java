/*
 * Adds conversation-related state to the mob class it targets: emotional states, a rolling history
 * of environment snapshots, per-player relationships, a busy flag, a conversation partner and one
 * friend UUID. The NBT write and read injections carry emotions, history, relationships and the
 * friend across saves and reloads. The tick injection records a snapshot once more than 1800 ticks
 * pass, clears a pending hit after 200 ticks, and recalls the mob when its friend is too far away.
 * Gifts and other interactions go through updateRelationship, which changes friendliness and moves
 * the mob onto or off a per-player scoreboard team.
 */
package toe.awake.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1355;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toe.awake.Awake;
import toe.awake.entity.behaviour.AIFunctions;
import toe.awake.entity.behaviour.EmotionalStateGroup;
import toe.awake.entity.behaviour.Interaction;
import toe.awake.entity.behaviour.InteractionType;
import toe.awake.entity.data.Relationship;
import toe.awake.entity.data.Roles;
import toe.awake.entity.goal.FleePlayer;
import toe.awake.entity.goal.Wait;
import toe.awake.entity.memory.History;
import toe.awake.interfaces.ILivingEntity;
import toe.awake.interfaces.IMobEntity;
import toe.awake.interfaces.IPlayerEntity;
import toe.awake.networking.packet.HandleConversationC2SPacket;
import toe.awake.networking.packet.RecallC2SPacket;
import toe.awake.util.AIFunctionParams;
import toe.awake.util.AwakeMaps;
import toe.awake.util.MobMaps;
import toe.awake.world.dimension.AwakeDimensions;

@Mixin(class_1308.class)
public abstract class MobEntityMixin extends class_1309 implements IMobEntity {
    /**
     * Used as the "@..." prefix in this class's log lines.
     */
    private static final String SIMPLE_NAME = MobEntityMixin.class.getSimpleName();

    /**
     * Shadowed from the target class; fleeFrom and stay add their goals to it at priority 0, and
     * getGoalSelector hands it to other code.
     */
    @Shadow
    class_1355 field_6201;

    @Override
    public class_1355 getGoalSelector() {
        return field_6201;
    }

    /**
     * World time of the last snapshot. Starting at 0 means the first tick snapshots at once
     * whenever world time is already past 1800, e.g. at time 5000 the check 0 + 1800 < 5000
     * passes.
     */
    private long sinceSave = 0;
    /**
     * Only assigned in readCustomDataFromNbt, so it stays null until the mob has been loaded from
     * NBT; when parsed from NBT it is an unmodifiable List.of.
     */
    private List<String> emotionalStates;
    /**
     * Cap for allHistory; updateHistory drops the oldest entry when the list holds exactly this
     * many.
     */
    private final int MAX_HISTORY_ELEMENTS = 60;
    /**
     * Created lazily by updateHistory or replaced wholesale when a MobHistory tag is read.
     */
    private List<History> allHistory;
    private boolean isBusy = false;
    /**
     * Player who gets a reply when freeBusy ends a task without force.
     */
    private class_3222 announceTo = null;
    /**
     * Starts empty so updateRelationship can search it at once; a load replaces it only if a
     * MobRelationships tag exists.
     */
    private List<Relationship> relationships = new ArrayList<>();
    /**
     * World time when hitBy was last set or cleared; tick clears hitBy 201 ticks after this.
     */
    private long sinceHit = 0;
    @Nullable
    private class_3222 hitBy = null;
    @Nullable
    private class_3222 conversingWith = null;
    @Nullable
    private UUID friend = null;

    protected MobEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Runs at RETURN so these keys are added after the target's own data is written. Null fields
     * are skipped, which makes the read side fall back to its defaults.
     */
    @Inject(method = "writeCustomDataToNbt", at = @At("RETURN"))
    public void writeCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        if (emotionalStates != null) {
            // Emotions are stored as one string joined by this marker; readCustomDataFromNbt
            // splits on the same marker.
            String emotions = String.join("<end_emotion>", emotionalStates);
            nbt.method_10582("EmotionalStates", emotions);
        }
        if (allHistory != null) {
            class_2499 historyList = new class_2499();
            for (History history : allHistory) {
                historyList.add(history.toNbt());
            }
            nbt.method_10566("MobHistory", historyList);
        }
        if (relationships != null) {
            class_2499 relationshipList = new class_2499();
            for (Relationship relationship : relationships) {
                relationshipList.add(relationship.toNbt());
            }
            nbt.method_10566("MobRelationships", relationshipList);
        }
        if (friend != null) {
            nbt.method_25927("MobFriend", friend);
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("RETURN"))
    public void readCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        // Each key is read only if it holds the expected tag type, so a missing or mistyped key
        // leaves the field as it was, except emotions.
        if (nbt.method_10573("EmotionalStates", 8)) {
            // Retrieve the serialized string and split it back into a list
            String emotions = nbt.method_10558("EmotionalStates");
            emotionalStates = List.of(emotions.split("<end_emotion>")); // Split by the marker
        } else {
            // With no stored emotions the mob gets a fresh set from getRandomEmotions(2, 3)
            // instead of staying null.
            emotionalStates = EmotionalStateGroup.getRandomEmotions(2, 3);
        }
        if (nbt.method_10573("MobHistory", 9)) {
            class_2499 historyList = nbt.method_10554("MobHistory", 10);
            allHistory = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {
                class_2487 historyNbt = historyList.method_10602(i);
                allHistory.add(History.fromNbt(historyNbt));
            }
        }
        if (nbt.method_10573("MobRelationships", 9)) {
            class_2499 relationshipList = nbt.method_10554("MobRelationships", 10);
            relationships = new ArrayList<>();
            for (int i = 0; i < relationshipList.size(); i++) {
                class_2487 relationshipNbt = relationshipList.method_10602(i);
                relationships.add(Relationship.fromNbt(relationshipNbt));
            }
        }
        // The friend is restored only if a UUID was stored under MobFriend; otherwise any current
        // value is kept.
        if (nbt.method_25928("MobFriend")) {
            friend = nbt.method_25926("MobFriend");
        }
    }

    /**
     * Two-strike rule: the first call only records the player and time; a second call before tick
     * clears hitBy runs the ATTACK function against the player passed in that call. Example: hits
     * at 1000 and 1150 attack; a hit at 1000 followed by a tick at 1201 clears the record first.
     */
    @Override
    public void updateHitBy(class_3222 player) {
        if (hitBy != null) {
            hitBy = null;
            class_1308 mob = (class_1308) (Object) this;
            AIFunctionParams params = new AIFunctionParams(null, MobMaps.getMobClass(mob.method_5864().method_5897().getString()), player, null, true);
            AIFunctions.ATTACK.run(params);
        } else {
            hitBy = player;
            sinceHit = method_37908().method_8532();
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void tick(CallbackInfo ci) {
        // Takes a snapshot with no interaction, so history also grows while nobody talks to the
        // mob.
        if (sinceSave + 1800 < method_37908().method_8532()) {
            sinceSave = method_37908().method_8532();
            updateEnvironmentInfo(null);
        }
        // sinceHit is reset on each expiry too, so this check restarts its 200-tick window whether
        // or not a hit happened.
        if (sinceHit + 200 < method_37908().method_8532()) {
            sinceHit = method_37908().method_8532();
            hitBy = null;
        }
        // Friend following runs only on the server and not while the mob is in the recall
        // dimension; a friend who is offline or not a server player is skipped.
        if (friend != null && method_37908() instanceof class_3218 serverWorld && serverWorld.method_44013() != AwakeDimensions.RECALL_DIM_TYPE) {
            class_1297 entity = serverWorld.method_14190(friend);
            if (entity instanceof class_3222 friendServerPlayer) {
                moveIfOut(friendServerPlayer);
            }
        }
    }

    /**
     * Recalls the mob through RecallC2SPacket once it is at least the threshold distance from the
     * player.
     */
    private void moveIfOut(class_3222 serverPlayer) {
        int renderDistance = serverPlayer.field_13995.method_3760().method_14568(); // view distance in chunks from the player manager
        // Example: 10 chunks gives min(160, 40) = 40 blocks; 2 chunks gives 32 blocks.
        int renderDistanceInBlocks = Math.min(renderDistance * 16, 40); // capped at 40 blocks
        class_1308 mob = (class_1308) (Object) this;
        // The distance is floored, so 39.9 blocks counts as 39 and does not trigger at a 40-block
        // threshold.
        int distance = (int) Math.floor(serverPlayer.method_19538().method_1022(mob.method_19538()));
        if (distance >= renderDistanceInBlocks) {
            RecallC2SPacket.recallMob(serverPlayer.field_13995, serverPlayer, mob);
        }
    }

    /**
     * Injected at HEAD without cancelling, so the target's own item handling still runs after the
     * gift logic.
     */
    @Inject(method = "interactWithItem", at = @At("HEAD"))
    private void onInteractWithItem(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        if (!player.field_6002.field_9236) { // Ensure we are on the server side
            class_1799 itemStack = player.method_5998(hand);
            class_1308 mob = (class_1308) (Object)this;
            // Only the item returned by AwakeMaps.getLikeableItem for this mob counts as a gift.
            if (itemStack.method_7909() == AwakeMaps.getLikeableItem(mob)) {
                class_3222 serverPlayer = (class_3222) player;
                // Order matters: the gift is logged to history and the relationship gains 3 before
                // one item is removed from the stack.
                updateEnvironmentInfo(new Interaction(InteractionType.GIFTED_BY_PLAYER, player.method_5667(), "You were gifted: " + itemStack.method_7909().method_7848().getString() + " by " + player.method_5476().getString() + ". How nice of them!"));
                updateRelationship(serverPlayer, InteractionType.GIFTED_BY_PLAYER);
                // Take one of the gifted item out of the hand that gave it
                itemStack.method_7934(1);
            }
        }
    }

    /**
     * Builds a History snapshot of biome, weather, day and hour, baby flag, status effects and
     * health, plus the optional interaction, and appends it.
     */
    @Override
    public void updateEnvironmentInfo(@Nullable Interaction interaction) {
        class_1308 mob = (class_1308) (Object) this;
        class_6880<class_1959> biome = method_37908().method_23753(method_24515());
        // Mapping the biome raw object to a more readable format
        class_1959 rawBiome = biome.comp_349();
        // The biome entry is turned into its registry identifier so the history stores a readable
        // id string.
        class_2960 biomeId = mob.method_37908().method_30349().method_30530(class_7924.field_41236).method_10221(rawBiome);
        assert biomeId != null;
        String biomeName = biomeId.toString();

        boolean isRaining = mob.method_37908().method_8419();
        boolean isThundering = mob.method_37908().method_8546();
        // Thunder is checked first, so a thunderstorm is recorded as "thundering" rather than
        // rain.
        String weather = isThundering ? "thundering" : isRaining ? "raining / snowing" : "clear";

        long worldTime = mob.method_37908().method_8532();
        int days = (int) (worldTime / 24000);
        // Example: worldTime 30000 gives day 1 and (6000 / 1000) + 6 = 12, so "1/12:00"; worldTime
        // 20000 gives 20 + 6 = 26, wrapped to "0/02:00".
        int hours = (int) ((worldTime % 24000) / 1000) + 6; // Minecraft starts at 6:00 AM
        hours = hours >= 24 ? hours - 24 : hours; // Wrap around at 24 hours
        String dateTime = String.format("%d/%02d:00", days, hours);

        boolean isBaby = mob.method_6109();

        // Flatten status effects into a single string
        String flattenedStatusEffects = mob.method_6026().stream()
                .map(class_1293::toString)
                .collect(Collectors.joining(", "));

        // Health as a floored percentage of maximum, e.g. 7 of 20 gives 35.0.
        double healthPercentage = Math.floor((mob.method_6032() / mob.method_6063()) * 100);

        History history = new History(biomeName, weather, isBaby, flattenedStatusEffects, healthPercentage, interaction, dateTime);
        updateHistory(history);
    }

    /**
     * Keeps history as a bounded queue: oldest out, newest appended at the end.
     */
    private void updateHistory(History history) {
        if (allHistory == null) {
            allHistory = new ArrayList<>();
        }
        if (allHistory.size() == MAX_HISTORY_ELEMENTS) {
            allHistory.remove(0);
        }
        allHistory.add(history);
    }

    @Override
    public List<String> getEmotionalStates() {
        return emotionalStates;
    }

    @Override
    public List<History> getAllHistory() {
        return allHistory;
    }

    @Override
    public String getRoles() {
        return Roles.getRoles(this);
    }

    @Override
    public boolean isBusy() {
        return isBusy;
    }

    /**
     * Links both sides: this mob is marked busy and busyWith records this mob via setDealingWith.
     */
    @Override
    public void makeBusy(class_1308 busyWith, @Nullable class_3222 announceTo) {
        this.isBusy = true;
        ((ILivingEntity) busyWith).setDealingWith((class_1308) (Object) this);
        this.announceTo = announceTo;
    }

    /**
     * Clears the busy flag and calls method_5980 with null. The player in announceTo is told the
     * task finished only when the mob passes the method_5805 check and force is false.
     */
    @Override
    public void freeBusy(boolean force) {
        this.isBusy = false;
        class_1308 mob = (class_1308) (Object) this;
        mob.method_5980(null);
        if (announceTo != null && mob.method_5805() && !force) {
            ((IPlayerEntity)announceTo).reply(this.method_5667(), announceTo, "You have completed a task. You will by default return to the player using the function NONE. Do NOT use any other functions. You may let them know you're finished", false);
        }
    }

    /**
     * Finds this player's relationship by UUID or creates one at 0, adjusts it by interaction
     * type, then updates the team. Types not listed leave friendliness unchanged but the team
     * update still runs. Example: two gifts from a new player give 3 then 6, which passes the
     * friend threshold.
     */
    @Override
    public void updateRelationship(class_3222 player, InteractionType interactionType) {
        class_1308 mob = (class_1308) (Object) this;
        Awake.LOGGER.info("@{}: Updating player ({})'s relationship with {}. Adding {}...", SIMPLE_NAME, player.method_5476().getString(), mob.method_5476().getString(), interactionType.toString());
        Relationship relation = null;
        for (Relationship relationship : relationships) {
            if (player.method_5667().equals(relationship.getPlayer())) {
                relation = relationship;
                break;
            }
        }
        if (relation == null) {
            relation = new Relationship(player.method_5667(), 0);
            relationships.add(relation);
        }
        switch (interactionType) {
            case FED_BY_PLAYER -> relation.increment();
            case ATTACKED_PLAYER, ATTACKED_BY_PLAYER -> relation.decrease(3);
            case TAMED_BY_PLAYER -> relation.increase(6);
            case GIFTED_BY_PLAYER, TRADED_WITH_PLAYER -> relation.increase(3);
        }
        updateMobTeam(player, mob, relation.getFriendliness());
    }

    /**
     * Each player has a team named after their display name; the player is always put on it, and
     * the mob joins or leaves depending on relationshipLevel.
     */
    private void updateMobTeam(class_3222 player, class_1308 mob, int relationshipLevel) {
        // Get the server's scoreboard
        class_2995 scoreboard = player.method_5682().method_3845();

        // Create or retrieve the team specific to this player
        String teamName = "mobs_friendly_with_" + player.method_5476().getString();
        class_268 friendlyTeam = scoreboard.method_1153(teamName);
        if (friendlyTeam == null) {
            friendlyTeam = scoreboard.method_1171(teamName);
            friendlyTeam.method_1135(false);
            friendlyTeam.method_1143(true);
        }
        scoreboard.method_1172(player.method_5476().getString(), friendlyTeam);
        
        // Levels from -5 to 5 change nothing; only above 5 or below -5 does membership change.
        if (relationshipLevel > 5) {
            // Add the mob to the team to make it friendly
            if (friend == null) {
                Awake.LOGGER.info("@{}: Registering friend {} for {}. Registered player with UUID: {}", SIMPLE_NAME, player.method_5476(), mob.method_5667(), player.method_5667());
                scoreboard.method_1172(mob.method_5845(), friendlyTeam);
                spawnParticles(player, mob.method_24515(), class_2398.field_11211, class_2398.field_11248);
                friend = player.method_5667();
            }
        } else if (relationshipLevel < -5) {
            // Removal applies only if the mob is in this player's team, and it also clears the
            // friend.
            if (friendlyTeam.method_1204().contains(mob.method_5845())) {
                Awake.LOGGER.info("@{}: Removing friend {} for {}. Unregistered player with UUID: {}", SIMPLE_NAME, player.method_5476(), mob.method_5667(), player.method_5667());
                scoreboard.method_1157(mob.method_5845(), friendlyTeam);
                spawnParticles(player, mob.method_24515(), class_2398.field_11231, class_2398.field_11248);
                friend = null;
            }
        }
        scoreboard.method_1154(friendlyTeam);
    }

    /**
     * Spawns 10 primary and 5 secondary particle bursts at the block centre, or at the player's
     * eye height when no block is given.
     */
    private static void spawnParticles(class_3222 player, @Nullable class_2338 blockPos, class_2394 primaryEffect, class_2394 secondaryEffect) {
        class_243 position;
        if (blockPos != null) {
            // Calculate the middle of the block
            position = new class_243(blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5);
        } else {
            // Use the player's position if blockPos is null
            position = player.method_19538().method_1031(0, player.method_5751(), 0);
        }

        // Spawn primary particles
        for (int i = 0; i < 10; i++) {
            player.method_14220().method_14166(player, primaryEffect, true, position.field_1352, position.field_1351, position.field_1350, 1, 0.1, 0.1, 0.1, 0.1);
        }

        // Spawn secondary particles
        for (int i = 0; i < 5; i++) {
            player.method_14220().method_14166(player, secondaryEffect, true, position.field_1352, position.field_1351, position.field_1350, 1, 0.1, 0.1, 0.1, 0.1);
        }
    }

    @Override
    public void setConversingWith(@Nullable class_3222 conversingWith) {
        this.conversingWith = conversingWith;
    }

    @Override
    @Nullable
    public class_3222 getConversingWith() {
        return conversingWith;
    }

    /**
     * Ends the conversation first, then adds a FleePlayer goal at priority 0 with the player as
     * its target.
     */
    @Override
    public void fleeFrom(class_3222 player) {
        class_1308 mob = (class_1308) (Object) this;
        HandleConversationC2SPacket.endConversation(player, mob, false);
        field_6201.method_6277(0, new FleePlayer(mob, player, 10.0f, 1.0, 1.5, 200));
    }

    /**
     * Ends the conversation, adds a Wait goal at priority 0 and tells the player the mob will
     * stay.
     */
    @Override
    public void stay(class_3222 player) {
        class_1308 mob = (class_1308) (Object) this;
        HandleConversationC2SPacket.endConversation(player, mob, false);
        field_6201.method_6277(0, new Wait(mob));
        player.method_43496(class_2561.method_43470("The " + mob.method_5864().method_5897().getString() + " will wait here. Conversation automatically ended"));
    }

    @Override
    @Nullable
    public UUID getFriend() {
        return friend;
    }
}
