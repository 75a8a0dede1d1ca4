/*
 * Checks the /barrier commands through the host console. Each test passes ConsoleRun.run a script
 * of console and player lines against its own temporary world folder. It then asserts that the
 * expected replies appear in that order, with other output allowed between them. SELECT leaves an
 * operator holding the wand with both corners clicked, which is the state create needs.
 */
package com.renmelin.restrictedareas;

import static com.renmelin.restrictedareas.ConsoleRun.assertInOrder;
import static com.renmelin.restrictedareas.ConsoleRun.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BarrierCommandsTest {
    /**
     * The clicks give x 10..19 and z 5..14. The clicked heights are not kept, since the region
     * spans y -64 to 319.
     */
    private static final String SELECT = """
            join admin op
            admin /barrier wand
            admin use 10 70 5
            admin use 19 64 14
            """;

    @TempDir
    Path world;

    @Test
    void everyBarrierCommandNeedsPermissionTwo() throws Exception {
        // The guest has no op, so the command is hidden from them and the reply is the one given
        // for input that matches no command.
        assertInOrder(run(this.world, """
                join admin op
                admin /barrier list
                join guest
                guest /barrier list
                """),
                "[admin] No barriers exist.",
                "[guest] Unknown or incomplete command: barrier list");
    }

    @Test
    void wandGoesToTheMainHandOrIsDroppedWhenFull() throws Exception {
        // The console has no player, so its wand command is refused. For the player whose
        // inventory the give fills, the wand is dropped before the received message.
        assertInOrder(run(this.world, """
                /barrier wand
                join admin op
                admin /barrier wand
                admin use 1 64 1
                join full op
                full give dirt 36
                full /barrier wand
                """),
                "[console] This command can only be used by a player.",
                "[admin] Selection wand received. Right click twice to select both corners.",
                "[admin] Position 1 set to 1, 64, 1.",
                "[full] dropped restricted_areas:selection_wand",
                "[full] Selection wand received.");
    }

    @Test
    void wandClicksCycleCornersRefuseNonOperatorsAndRestartInAnotherDimension() throws Exception {
        // Trace: the third click wraps back to position 1, and bob, who is not an operator, is
        // refused with SUCCESS. After travelling to the nether, the next click sets position 1
        // again rather than 2, so a change of dimension restarts the selection.
        assertInOrder(run(this.world, SELECT + """
                admin use 3 64 -2
                join bob
                bob give restricted_areas:selection_wand
                bob use 1 64 1
                admin travel minecraft:the_nether
                admin use 4 70 4
                """),
                "[admin] Position 1 set to 10, 70, 5.", "use: cancelled (SUCCESS)",
                "[admin] Position 2 set to 19, 64, 14.",
                "[admin] Position 1 set to 3, 64, -2.",
                "[bob] Only server operators can use the barrier wand.", "use: cancelled (SUCCESS)",
                "[admin] Position 1 set to 4, 70, 4.");
    }

    @Test
    void createStoresAClosedFullHeightColumn() throws Exception {
        assertInOrder(run(this.world, SELECT + """
                admin /barrier create Vault
                admin /barrier info Vault
                """),
                "[admin] Barrier #1 ('Vault') created and closed.",
                "[admin] 1 \u2014 Vault\nState: closed\nDimension: minecraft:overworld\nMin: 10, -64, 5  Max: 19, 319, 14");
    }

    @Test
    void createChecksNameLegendSelectionThenDuplicateAndSplitsAtTheFirstBar() throws Exception {
        // Trace: the first two creates fail on the name and then the legend, with no selection
        // yet, so those checks come before the selection check. a|b|c splits into name a and
        // legend b|c. " A " is trimmed and matches 'a' regardless of case.
        String output = run(this.world, """
                join admin op
                admin /barrier create  |x
                admin /barrier create Vault|%s
                admin /barrier create Vault
                admin /barrier wand
                admin use 10 70 5
                admin use 19 64 14
                admin /barrier create a|b|c
                admin /barrier create  A 
                admin /barrier info a
                """.formatted("x".repeat(129)));
        assertInOrder(output,
                "[admin] The display name must contain 1 to 128 characters.",
                "[admin] The legend must contain at most 128 characters.",
                "[admin] Select both corners with the barrier wand first.",
                "[admin] Barrier #1 ('a') created and closed.",
                "[admin] A barrier named 'A' already exists.",
                "[admin] 1 \u2014 a\nLegend: b|c\n");
        // The refused duplicate never became barrier #2.
        assertFalse(output.contains("#2"));
    }

    @Test
    void openCloseLegendListInfoAndRemoveFindTheirRegion() throws Exception {
        // Names match in any case, a quoted name separates the name from the legend, and ids work
        // too.
        assertInOrder(run(this.world, SELECT + """
                admin /barrier create Big Vault|staff only
                admin /barrier open big vault
                admin /barrier legend "Big Vault" members only
                admin /barrier list
                admin /barrier close 1
                admin /barrier info 1
                admin /barrier remove Big Vault
                admin /barrier open Big Vault
                admin /barrier list
                """),
                "[admin] Barrier 'Big Vault' is now open.",
                "[admin] Legend updated for barrier 'Big Vault'.",
                "[admin] Barriers (1):", "[admin] - 1 [open] Big Vault",
                "[admin] Barrier 'Big Vault' is now closed.",
                "[admin] 1 \u2014 Big Vault\nLegend: members only\nState: closed",
                "[admin] Barrier 'Big Vault' removed.",
                "[admin] Unknown barrier: Big Vault",
                "[admin] No barriers exist.");
    }

    @Test
    void lookupTriesTheIdBeforeTheName() throws Exception {
        // Vault gets id 1 and the barrier named "1" gets id 2, so open 1 finds Vault by id first
        // and open 2 finds the barrier named '1'.
        assertInOrder(run(this.world, SELECT + """
                admin /barrier create Vault
                admin /barrier create 1
                admin /barrier open 1
                admin /barrier open 2
                """),
                "[admin] Barrier 'Vault' is now open.",
                "[admin] Barrier '1' is now open.");
    }
}
