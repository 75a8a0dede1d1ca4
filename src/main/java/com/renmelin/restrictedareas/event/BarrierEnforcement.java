/*
 * Enforces closed barrier regions on the server by cancelling or trimming Forge events (block use,
 * breaking, placing, fluids, pistons, explosions, teleports, attacks and projectiles) whose
 * position falls inside one, and handles right-clicks with the selection wand. Every check goes
 * through closedAt, which scans the saved regions for the first closed one in the same dimension
 * that contains a point; protectedAt applies it to block centres. Each player tick either records
 * the player's current spot in LAST_SAFE or, if the player is inside a closed region, calls eject,
 * which returns them to that spot or pushes them out the nearest side. Players for whom bypass is
 * true skip most checks.
 */
package com.renmelin.restrictedareas.event;

import com.renmelin.restrictedareas.command.BarrierCommands;
import com.renmelin.restrictedareas.data.BarrierRegion;
import com.renmelin.restrictedareas.data.BarrierSavedData;
import com.renmelin.restrictedareas.data.SelectionManager;
import com.renmelin.restrictedareas.network.BarrierNetwork;
import com.renmelin.restrictedareas.registry.ModItems;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "restricted_areas", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BarrierEnforcement {
    /**
     * Last position per player UUID where that player was outside every closed region or was
     * bypassing; written by remember on each end-of-tick pass and read only by eject. A concurrent
     * map is used because it is static state reached from event handlers.
     */
    private static final Map<UUID, SafePosition> LAST_SAFE = new ConcurrentHashMap<>();

    private BarrierEnforcement() {
    }

    /**
     * True if any of the three player checks passes. m_20310_(2) is the same check that
     * bypassDenied pairs with its operator-only message.
     */
    public static boolean bypass(Player player) {
        return player.m_7500_()
                || player.m_5833_()
                || player.m_20310_(2);
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        BarrierCommands.register(event.getDispatcher());
    }

    /**
     * Login, respawn and dimension change each resend region data, so the client view follows the
     * player into a new session or level.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BarrierNetwork.sync(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BarrierNetwork.sync(player);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BarrierNetwork.sync(player);
        }
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getLevel().f_46443_ && !bypass(event.getEntity()) && protectedAt((ServerLevel) event.getLevel(), event.getPos())) {
            deny(event);
        }
    }

    /**
     * A main-hand click with the selection wand is consumed before the permission check, so even a
     * refused click never does its normal block action. selectNext returns the slot number that
     * was filled, and that number is echoed back.
     */
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (event.getHand() == InteractionHand.MAIN_HAND && player.m_21205_().m_150930_(ModItems.SELECTION_WAND.get())) {
            if (event.getLevel().f_46443_) {
                return;
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (bypassDenied(player)) {
                return;
            }
            int position = SelectionManager.get(player.m_20148_()).selectNext(event.getLevel().m_46472_(), event.getPos());
            player.m_5661_(Component.m_237113_("Position " + position + " set to " + format(event.getPos()) + "."), true);
            return;
        }

        // The cast is reached only after the level check and the bypass check have passed.
        if (event.getLevel().f_46443_ || bypass(player) || !protectedAt((ServerLevel) event.getLevel(), event.getPos())) {
            return;
        }
        deny(event);
    }

    /**
     * Uses the target entity's exact position rather than a block position, so interacting with a
     * mob standing inside a closed region is refused.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_ || bypass(event.getEntity())) {
            return;
        }
        Entity target = event.getTarget();
        if (closedAt((ServerLevel) event.getLevel(), target.m_20185_(), target.m_20186_(), target.m_20189_()) != null) {
            deny(event);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || bypass(event.getPlayer())) {
            return;
        }
        if (protectedAt(level, event.getPos())) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(Component.m_237113_("This area is locked."), true);
        }
    }

    /**
     * Only players can bypass here; placements by any other entity in a protected block are always
     * cancelled.
     */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof Player player && bypass(player)) {
            return;
        }
        if (protectedAt(level, event.getPos())) {
            event.setCanceled(true);
        }
    }

    /**
     * Fluid spread has no bypass.
     */
    @SubscribeEvent
    public static void onFluid(BlockEvent.FluidPlaceBlockEvent event) {
        if (event.getLevel() instanceof ServerLevel level && protectedAt(level, event.getPos())) {
            event.setCanceled(true);
        }
    }

    /**
     * Checks 14 positions: the piston's own block and the next 13 along its direction. For a
     * piston at (0,64,0) pushing east, that is x = 0 through 13 at y 64, z 0.
     */
    @SubscribeEvent
    public static void onPiston(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Walk along the piston's push direction and refuse if any touched block is protected.
        BlockPos cursor = event.getPos();
        for (int i = 0; i <= 13; i++) {
            if (protectedAt(level, cursor)) {
                event.setCanceled(true);
                return;
            }
            cursor = cursor.m_121945_(event.getDirection());
        }
    }

    /**
     * Protected blocks and entities inside closed regions are removed from the explosion's lists,
     * so the blast still affects everything else.
     */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        event.getAffectedBlocks().removeIf(pos -> protectedAt(level, pos));
        event.getAffectedEntities().removeIf(entity -> closedAt(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_()) != null);
    }

    /**
     * The target coordinates are tested against the player's current level, not the level the
     * player is teleporting to.
     */
    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || bypass(player)) {
            return;
        }
        if (closedAt((ServerLevel) player.m_9236_(), event.getTargetX(), event.getTargetY(), event.getTargetZ()) != null) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237113_("Teleportation into this area is blocked."), true);
        }
    }

    /**
     * Cancelled when either side is inside a closed region. The attacker comes from the damage
     * source and may be null, in which case only the victim's position counts.
     */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Entity attacker = event.getSource().m_7639_();
        boolean victimProtected = closedAt(level, event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_()) != null;
        boolean attackerProtected = attacker != null && closedAt(level, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_()) != null;
        if (victimProtected || attackerProtected) {
            event.setCanceled(true);
        }
    }

    /**
     * A projectile inside a closed region is stopped and removed unless its owner is a player who
     * bypasses; ownerless projectiles are always removed.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Projectile projectile = event.getProjectile();
        if (closedAt(level, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_()) != null) {
            Entity owner = projectile.m_19749_();
            if (!(owner instanceof Player player) || !bypass(player)) {
                event.setCanceled(true);
                projectile.m_146870_();
            }
        }
    }

    /**
     * Bypassing players are still remembered, so a player who stops bypassing while inside a
     * region has a recent spot to return to.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (bypass(player)) {
            remember(player);
            return;
        }
        BarrierRegion region = closedAt((ServerLevel) player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_());
        if (region == null) {
            remember(player);
        } else {
            eject(player, region);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_ || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Runs on even game times only, so projectiles are swept every second tick.
        if (level.m_46467_() % 2L != 0L) {
            return;
        }
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Projectile projectile && closedAt(level, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_()) != null) {
                Entity owner = projectile.m_19749_();
                if (owner instanceof Player player && bypass(player)) {
                    continue;
                }
                projectile.m_146870_();
            }
        }
    }

    /**
     * Applies the same eject rule as the player tick to every online player who does not bypass,
     * at once rather than on their next tick.
     */
    public static void ejectInvalidPlayers(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (bypass(player)) {
                continue;
            }
            BarrierRegion region = closedAt((ServerLevel) player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_());
            if (region != null) {
                eject(player, region);
            }
        }
    }

    /**
     * Tests the block's centre point: (3,64,-2) becomes (3.5,64.5,-1.5).
     */
    public static boolean protectedAt(ServerLevel level, BlockPos pos) {
        return closedAt(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) != null;
    }

    /**
     * Scans every saved region on each call and returns the first closed match in this dimension,
     * or null when none contains the point.
     */
    private static BarrierRegion closedAt(ServerLevel level, double x, double y, double z) {
        for (BarrierRegion region : BarrierSavedData.get(level.m_7654_()).all()) {
            if (region.closed() && region.dimension().equals(level.m_46472_()) && region.contains(x, y, z)) {
                return region;
            }
        }
        return null;
    }

    private static void remember(ServerPlayer player) {
        LAST_SAFE.put(player.m_20148_(), new SafePosition(player.m_9236_().m_46472_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_()));
    }

    /**
     * The saved spot is used only if its level still exists and no closed region now covers it,
     * since a region may have closed over that spot after it was recorded.
     */
    private static void eject(ServerPlayer player, BarrierRegion region) {
        SafePosition safe = LAST_SAFE.get(player.m_20148_());
        if (safe != null) {
            ServerLevel destination = player.f_8924_.m_129880_(safe.dimension());
            if (destination != null && closedAt(destination, safe.x(), safe.y(), safe.z()) == null) {
                player.m_8999_(destination, safe.x(), safe.y(), safe.z(), safe.yRot(), safe.xRot());
                return;
            }
        }

        // No usable safe position: push the player out through the nearest horizontal side.
        double x = player.m_20185_();
        double z = player.m_20189_();
        // The max corner is an inclusive block, so its outer face sits at max + 1. For a region
        // spanning x 10 to 19 and a player at x 11.2, west is 1.2 and east is 8.8.
        double west = Math.abs(x - region.min().m_123341_());
        double east = Math.abs(x - (region.max().m_123341_() + 1.0D));
        double north = Math.abs(z - region.min().m_123343_());
        double south = Math.abs(z - (region.max().m_123343_() + 1.0D));
        double smallest = Math.min(Math.min(west, east), Math.min(north, south));
        // Ties resolve in the order west, east, north, south. The player lands 0.35 outside the
        // face: in the example above, at x 9.65.
        if (smallest == west) x = region.min().m_123341_() - 0.35D;
        else if (smallest == east) x = region.max().m_123341_() + 1.35D;
        else if (smallest == north) z = region.min().m_123343_() - 0.35D;
        else z = region.max().m_123343_() + 1.35D;
        // Height and facing are kept; only x or z changes.
        player.f_8906_.m_9774_(x, player.m_20186_(), z, player.m_146908_(), player.m_146909_());
    }

    /**
     * Returns true when the player fails the check, after telling them why; operators get false
     * and no message.
     */
    private static boolean bypassDenied(Player player) {
        if (player.m_20310_(2)) {
            return false;
        }
        player.m_5661_(Component.m_237113_("Only server operators can use the barrier wand."), true);
        return true;
    }

    /**
     * FAIL as the result reports the interaction as refused rather than just skipped.
     */
    private static void deny(PlayerInteractEvent event) {
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        event.getEntity().m_5661_(Component.m_237113_("This area is locked."), true);
    }

    /**
     * Renders the position as "x, y, z", for example "3, 64, -2".
     */
    private static String format(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }

    /**
     * Dimension, coordinates and both rotations, which is enough to put the player back with the
     * same facing.
     */
    private record SafePosition(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {
    }
}
