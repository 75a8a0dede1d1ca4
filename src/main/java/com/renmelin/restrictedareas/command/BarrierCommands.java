/*
 * Registers the /barrier command tree and implements each subcommand against the server's shared
 * barrier store. Creation takes the caller's two wand corners from SelectionManager, checks the
 * name and optional legend, and stores a closed region. The other subcommands look a region up by
 * id or name, then change it or print it. Each change to the store is followed by
 * BarrierNetwork.syncAll, and creating or closing a region is also followed by
 * BarrierEnforcement.ejectInvalidPlayers. Every handler sends an error and returns 0 on failure,
 * and returns a positive number on success.
 */
package com.renmelin.restrictedareas.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.renmelin.restrictedareas.data.BarrierRegion;
import com.renmelin.restrictedareas.data.BarrierSavedData;
import com.renmelin.restrictedareas.data.SelectionManager;
import com.renmelin.restrictedareas.event.BarrierEnforcement;
import com.renmelin.restrictedareas.network.BarrierNetwork;
import com.renmelin.restrictedareas.registry.ModItems;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class BarrierCommands {
    private BarrierCommands() {
    }

    /**
     * The requires predicate sits on the root literal, so it gates every subcommand. Most name
     * arguments are greedy and may contain spaces. The legend subcommand takes its name as a
     * single word or quoted string, because the greedy legend text has to come after it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("barrier")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("wand").executes(ctx -> giveWand(ctx.getSource())))
                .then(Commands.m_82127_("create")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> create(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "name")))))
                .then(Commands.m_82127_("open")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> setClosed(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "name"), false))))
                .then(Commands.m_82127_("close")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> setClosed(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "name"), true))))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> remove(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "name")))))
                .then(Commands.m_82127_("legend")
                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                .then(Commands.m_82129_("legend", StringArgumentType.greedyString())
                                        .executes(ctx -> setLegend(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "name"),
                                                StringArgumentType.getString(ctx, "legend"))))))
                .then(Commands.m_82127_("list").executes(ctx -> list(ctx.getSource())))
                .then(Commands.m_82127_("info")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> info(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "name"))))));
    }

    private static int giveWand(CommandSourceStack source) {
        ServerPlayer player;
        try {
            // Any exception raised while fetching the player is reported as a non-player source.
            player = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        ItemStack wand = new ItemStack(ModItems.SELECTION_WAND.get());
        // Drop the wand at the player's feet when the inventory is full
        if (!player.m_36356_(wand)) {
            player.m_36176_(wand, false);
        }
        source.m_288197_(() -> Component.m_237113_("Selection wand received. Right click twice to select both corners."), false);
        return 1;
    }

    /**
     * Checks run in this order: name, legend, selection, duplicate name, then dimension. An id is
     * allocated only after all of them pass, because allocateId advances a persisted counter.
     */
    private static int create(CommandSourceStack source, String input) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Creating a region requires a player's selection."));
            return 0;
        }

        // Input format: "name" or "name|legend"
        String[] parts = input.split("\\|", 2);
        // Example: 'Vault | staff only' gives the name 'Vault' and the legend 'staff only'.
        // Because the split limit is 2, 'a|b|c' gives the name 'a' and the legend 'b|c'.
        String name = parts[0].trim();
        String legend = parts.length == 2 ? parts[1].trim() : "";
        if (name.isEmpty() || name.length() > 128) {
            source.m_81352_(Component.m_237113_("The display name must contain 1 to 128 characters."));
            return 0;
        }
        if (legend.length() > 128) {
            source.m_81352_(Component.m_237113_("The legend must contain at most 128 characters."));
            return 0;
        }

        SelectionManager.Selection selection = SelectionManager.get(player.m_20148_());
        if (!selection.complete()) {
            source.m_81352_(Component.m_237113_("Select both corners with the barrier wand first."));
            return 0;
        }

        BarrierSavedData data = BarrierSavedData.get(source.m_81377_());
        // Names are compared trimmed and case-insensitively, so 'vault' clashes with an existing
        // 'Vault'.
        if (data.nameExists(name)) {
            source.m_81352_(Component.m_237113_("A barrier named '" + name + "' already exists."));
            return 0;
        }

        // The level comes from the selection's dimension, not the caller's. Both corners share
        // that dimension because a selection drops its corners when the dimension changes.
        ServerLevel level = source.m_81377_().m_129880_(selection.dimension());
        if (level == null) {
            source.m_81352_(Component.m_237113_("The selected dimension is not available."));
            return 0;
        }

        String id = data.allocateId();
        // The region spans the full build height; the lower selected Y is kept for rendering only
        BarrierRegion region = new BarrierRegion(
                id,
                name,
                legend,
                selection.dimension(),
                new BlockPos(selection.first().m_123341_(), level.m_141937_(), selection.first().m_123343_()),
                new BlockPos(selection.second().m_123341_(), level.m_151558_() - 1, selection.second().m_123343_()),
                Math.min(selection.first().m_123342_(), selection.second().m_123342_()),
                true);
        // Corner X and Z values need not be ordered here, since the BarrierRegion constructor
        // sorts them per axis. New regions start closed.
        data.add(region);
        BarrierNetwork.syncAll(source.m_81377_());
        // Ejection runs only after the region is stored and synced, because the new region starts
        // closed.
        BarrierEnforcement.ejectInvalidPlayers(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_("Barrier #" + id + " ('" + name + "') created and closed."), true);
        return 1;
    }

    private static int setClosed(CommandSourceStack source, String name, boolean closed) {
        BarrierSavedData data = BarrierSavedData.get(source.m_81377_());
        // Lookup tries the id first and then a case-insensitive name, so '2' finds barrier #2 even
        // if another barrier is named '2'.
        BarrierRegion region = data.findByNameOrId(name);
        if (region == null) {
            source.m_81352_(Component.m_237113_("Unknown barrier: " + name));
            return 0;
        }

        data.setClosed(region.id(), closed);
        BarrierNetwork.syncAll(source.m_81377_());
        // Ejection follows only a close, and runs after the store and clients have been updated.
        if (closed) {
            BarrierEnforcement.ejectInvalidPlayers(source.m_81377_());
        }
        source.m_288197_(() -> Component.m_237113_("Barrier '" + region.name() + "' is now " + (closed ? "closed." : "open.")), true);
        return 1;
    }

    private static int remove(CommandSourceStack source, String name) {
        BarrierSavedData data = BarrierSavedData.get(source.m_81377_());
        BarrierRegion region = data.findByNameOrId(name);
        if (region == null) {
            source.m_81352_(Component.m_237113_("Unknown barrier: " + name));
            return 0;
        }

        // No ejection follows a removal; clients are only resynced.
        data.remove(region.id());
        BarrierNetwork.syncAll(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_("Barrier '" + region.name() + "' removed."), true);
        return 1;
    }

    private static int setLegend(CommandSourceStack source, String name, String rawLegend) {
        // The legend is trimmed before the length check. An empty result clears the legend, and
        // info then leaves the legend line out.
        String legend = rawLegend.trim();
        if (legend.length() > 128) {
            source.m_81352_(Component.m_237113_("The legend must contain at most 128 characters."));
            return 0;
        }

        BarrierSavedData data = BarrierSavedData.get(source.m_81377_());
        BarrierRegion region = data.findByNameOrId(name);
        if (region == null) {
            source.m_81352_(Component.m_237113_("Unknown barrier: " + name));
            return 0;
        }

        data.setLegend(region.id(), legend);
        BarrierNetwork.syncAll(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_("Legend updated for barrier '" + region.name() + "'."), true);
        return 1;
    }

    private static int list(CommandSourceStack source) {
        Collection<BarrierRegion> regions = BarrierSavedData.get(source.m_81377_()).all();
        if (regions.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("No barriers exist."), false);
            return 1;
        }
        source.m_288197_(() -> Component.m_237113_("Barriers (" + regions.size() + "):"), false);
        regions.forEach(region -> source.m_288197_(() -> Component.m_237113_("- " + region.id() + " ["
                + (region.closed() ? "closed" : "open") + "] " + region.name()), false));
        // The command's result is the number of regions, or 1 when there are none.
        return regions.size();
    }

    private static int info(CommandSourceStack source, String name) {
        BarrierRegion region = BarrierSavedData.get(source.m_81377_()).findByNameOrId(name);
        if (region == null) {
            source.m_81352_(Component.m_237113_("Unknown barrier: " + name));
            return 0;
        }
        // The legend line is omitted when the legend is empty. Min and Max show the stored Y
        // range, not the Y values that were selected.
        source.m_288197_(() -> Component.m_237113_(region.id() + " \u2014 " + region.name()
                + (region.legend().isEmpty() ? "" : "\nLegend: " + region.legend())
                + "\nState: " + (region.closed() ? "closed" : "open")
                + "\nDimension: " + region.dimension().m_135782_()
                + "\nMin: " + format(region.min()) + "  Max: " + format(region.max())), false);
        return 1;
    }

    /**
     * Produces text like '10, 64, 5'.
     */
    private static String format(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }
}
