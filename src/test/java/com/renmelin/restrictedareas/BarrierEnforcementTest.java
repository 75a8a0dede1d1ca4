/*
 * Checks how a closed barrier is enforced by driving the host console and reading the printed
 * event results. It covers clicks, interaction, breaking, placing, fluid flow, pistons,
 * explosions, teleports, attacks, projectiles and players moved out of the region. Each script
 * starts with VAULT and asserts its expected lines in order.
 */
package com.renmelin.restrictedareas;

import static com.renmelin.restrictedareas.ConsoleRun.assertInOrder;
import static com.renmelin.restrictedareas.ConsoleRun.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every test closes a region over blocks x 10..19, z 5..14 first; admin is an operator holding the
 * wand, bob a survival player.
 */
class BarrierEnforcementTest {
    /**
     * Block column x 9 is the first one outside the west face, and the tests use it as the
     * just-outside case.
     */
    private static final String VAULT = """
            join admin op
            join bob
            admin /barrier wand
            admin use 10 70 5
            admin use 19 64 14
            admin /barrier create Vault
            """;

    @TempDir
    Path world;

    @Test
    void useAndLeftClickInsideAreRefusedUnlessOutsideOpenOrBypassing() throws Exception {
        // Trace: survival bob is refused inside with FAIL and allowed at x 9. Creative bob,
        // spectator bob, the operator, and survival bob once the region is opened from the console
        // are all allowed.
        assertInOrder(run(this.world, VAULT + """
                bob use 12 64 7
                bob hit 12 64 7
                bob use 9 64 7
                bob gamemode creative
                bob hit 12 64 7
                bob gamemode spectator
                bob use 12 64 7
                admin select 1
                admin hit 12 64 7
                bob gamemode survival
                /barrier open Vault
                bob use 12 64 7
                """),
                "[bob] This area is locked.", "use: cancelled (FAIL)",
                "[bob] This area is locked.", "hit: cancelled (FAIL)",
                "use: allowed", "hit: allowed", "use: allowed", "hit: allowed",
                "is now open.", "use: allowed");
    }

    @Test
    void interactBreakPlaceFlowAndPistonTouchingTheRegionAreCancelled() throws Exception {
        // The cow at x 12 is protected and the pig at 9.5 is not, and the operator may place
        // inside. A piston at x -3 facing east is cancelled, while one at -4 is allowed.
        assertInOrder(run(this.world, VAULT + """
                spawn cow 12 64 7
                spawn pig 9.5 64 7
                bob interact cow
                bob interact pig
                bob break 12 64 7
                bob place 12 64 7
                admin place 12 64 7
                admin break 9 64 7
                flow 12 64 7
                flow 9 64 7
                piston -3 64 7 east
                piston -4 64 7 east
                """),
                "[bob] This area is locked.", "interact: cancelled (FAIL)", "interact: allowed",
                "[bob] This area is locked.", "break: cancelled", "place: cancelled", "place: allowed",
                "break: allowed", "flow: cancelled", "flow: allowed", "piston: cancelled", "piston: allowed");
    }

    @Test
    void explosionKeepsOnlyWhatIsOutside() throws Exception {
        // The explosion at x 9 keeps 18 blocks, and the cow inside is removed from its entity
        // list.
        assertInOrder(run(this.world, VAULT + """
                spawn cow 12 64 7
                spawn pig 9.5 64 7
                explode 9 64 7
                """), "explode: 18 blocks, entities: pig\n");
    }

    @Test
    void teleportIntoTheRegionIsBlocked() throws Exception {
        assertInOrder(run(this.world, VAULT + """
                bob tp 12 64 7
                bob tp 5 64 7
                """), "[bob] Teleportation into this area is blocked.", "tp: cancelled", "tp: allowed");
    }

    @Test
    void attackIsCancelledWhenVictimOrAttackerIsInside() throws Exception {
        // Once admin stands inside, his attack on the outside pig is cancelled even though he is
        // an operator.
        assertInOrder(run(this.world, VAULT + """
                spawn cow 12 64 7
                spawn pig 9.5 64 7
                bob attack cow
                bob attack pig
                admin walk 12 64 7
                admin attack pig
                """), "attack: cancelled", "attack: allowed", "attack: cancelled");
    }

    @Test
    void projectilesInsideAreRemovedUnlessTheOwnerBypassesAndSweptOnEvenTicks() throws Exception {
        // Arrows are numbered in the order they are shot. The tick right after closing leaves
        // arrow3 and the next tick removes it, with the tp reply printed between them as a marker.
        // Arrow2, shot by the operator, is never removed.
        String output = run(this.world, VAULT + """
                tick
                bob shoot 12 64 7
                admin shoot 12 64 7
                /barrier open Vault
                bob shoot 12 64 7
                /barrier close Vault
                tick
                bob tp 0 64 0
                tick
                """);
        assertInOrder(output, "arrow1 removed", "shoot: arrow1 cancelled", "shoot: arrow2 landed",
                "shoot: arrow3 landed", "tp: allowed", "arrow3 removed");
        assertTrue(output.indexOf("arrow3 removed") > output.indexOf("tp: allowed"));
        assertFalse(output.contains("arrow2 removed"));
    }

    @Test
    void playersInsideGoBackToTheirSafeSpotOrOutTheNearestSide() throws Exception {
        // Trace: bob at x 11.2 is 1.2 from the west face at x 10, so he goes to 9.65, which is
        // 0.35 beyond it. Dave at 15, 10 is 5 from every face and also goes west. Carl walks in
        // while the region is closed and returns to 0.5, 0.5. After walking in while it is open,
        // he leaves by the nearest face on closing, z 15, to 15.35.
        String output = run(this.world, """
                join carl
                join dave
                dave walk 15 64 10
                """ + VAULT.replace("join bob", "join bob\nbob walk 11.2 64 7") + """
                tick
                carl walk 15 64 12
                admin walk 15 64 12
                tick
                /barrier open Vault
                carl walk 15 64 12
                tick
                /barrier close Vault
                """);
        assertInOrder(output,
                "bob moved to 9.65 64.00 7.00 in minecraft:overworld",
                "[admin] Barrier #1 ('Vault') created and closed.",
                "carl moved to 0.50 64.00 0.50 in minecraft:overworld",
                "is now open.",
                "carl moved to 15.00 64.00 15.35 in minecraft:overworld");
        assertTrue(output.contains("dave moved to 9.65 64.00 10.00 in minecraft:overworld"));
        assertFalse(output.contains("admin moved"));
    }
}
