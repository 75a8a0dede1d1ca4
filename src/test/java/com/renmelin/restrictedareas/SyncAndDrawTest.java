/*
 * Checks three things: that regions persist across a restart of the host, that players are sent
 * the region list when it changes for them, and what a rendered frame draws. A restart is a second
 * ConsoleRun.run on the same temporary folder. Drawing is read from the quad and text lines that
 * render prints.
 */
package com.renmelin.restrictedareas;

import static com.renmelin.restrictedareas.ConsoleRun.assertInOrder;
import static com.renmelin.restrictedareas.ConsoleRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncAndDrawTest {
    private static final String WAND = """
            join admin op
            admin /barrier wand
            """;

    @TempDir
    Path world;

    @Test
    void regionsAndTheIdCounterSurviveARestart() throws Exception {
        // Vault gets id 1 and Gate gets id 2, and Gate is then removed.
        String before = run(this.world, WAND + """
                admin use 10 70 5
                admin use 19 64 14
                admin /barrier create Vault|staff only
                admin /barrier create Gate
                admin /barrier remove Gate
                admin /barrier info 1
                """);
        assertTrue(Files.exists(this.world.resolve("data/restricted_areas_regions.dat")));
        // A new console on the same folder loads the saved file. The joining admin is synced one
        // region, info is unchanged, and the next create gets #3, so the removed id 2 is not
        // handed out again.
        String after = run(this.world, WAND + """
                admin /barrier info 1
                admin use 0 64 0
                admin use 1 64 1
                admin /barrier create Gate
                """);
        String info = "[admin] 1 \u2014 Vault\nLegend: staff only\nState: closed\nDimension: minecraft:overworld\n"
                + "Min: 10, -64, 5  Max: 19, 319, 14";
        assertInOrder(before, info);
        assertInOrder(after, "synced admin: 1 regions", info, "[admin] Barrier #3 ('Gate') created and closed.");
    }

    @Test
    void loginRespawnAndDimensionChangeSyncThePlayerAndChangesSyncEveryone() throws Exception {
        // Trace: each join syncs only the joiner. Create syncs admin and then bob before its
        // reply, and remove syncs both players. Respawn and travel each sync only bob.
        assertInOrder(run(this.world, WAND + """
                join bob
                admin use 10 64 10
                admin use 11 64 11
                admin /barrier create Vault
                bob respawn
                bob travel minecraft:the_end
                admin /barrier remove Vault
                """),
                "synced admin: 0 regions", "synced bob: 0 regions",
                "synced admin: 1 regions\nsynced bob: 1 regions\n[admin] Barrier #1",
                "synced bob: 1 regions\nsynced bob: 1 regions\nsynced admin: 0 regions\nsynced bob: 0 regions");
    }

    @Test
    void aFrameDrawsTheWallsTheLockAndTheLabel() throws Exception {
        // Vertices are relative to the camera: world x 0 shows as -0.50 and z 10 as 9.50. The
        // first wall band keeps alpha 118 throughout, while the band above it fades to alpha 0
        // over 32 blocks.
        String output = run(this.world, WAND + """
                admin use 0 -64 10
                admin use 9 64 19
                admin /barrier create Vault|staff only
                render
                """);
        assertInOrder(output,
                "quad (-0.50, -129.62, 9.50) rgba(255, 42, 55, 118) (9.50, -129.62, 9.50) rgba(255, 42, 55, 118)"
                        + " (9.50, -1.62, 9.50) rgba(255, 42, 55, 118) (-0.50, -1.62, 9.50) rgba(255, 42, 55, 118)\n",
                "quad (9.50, -1.62, 9.50) rgba(255, 42, 55, 118) (9.50, -1.62, 19.50) rgba(255, 42, 55, 118)"
                        + " (9.50, 30.38, 19.50) rgba(255, 42, 55, 0) (9.50, 30.38, 9.50) rgba(255, 42, 55, 0)\n",
                "quad restricted_areas:textures/gui/lock.png 16x16 (5.58, 5.42, 9.47) rgba(255, 255, 255, 255) uv(0.00, 1.00)",
                "text \"Vault\" -15.00 20.00 FFFFFFFF\ntext \"staff only\" -30.00 31.00 FFD0D0D0\n");
        // The frame draws nine quads in all, counting the lock.
        assertEquals(9, output.split("quad ", -1).length - 1);
    }

    @Test
    void openFarAndOtherDimensionRegionsAreNotDrawn() throws Exception {
        // Far starts one block east of Near, so the draw range ends between them. Open is open and
        // Hell is in the nether, so neither is drawn.
        String output = run(this.world, WAND + """
                admin use 256 64 0
                admin use 260 64 4
                admin /barrier create Near
                admin use 257 64 0
                admin use 261 64 4
                admin /barrier create Far
                admin use 0 64 10
                admin use 4 64 14
                admin /barrier create Open
                admin /barrier open Open
                render
                admin travel minecraft:the_nether
                admin use 0 64 10
                admin use 4 64 14
                admin /barrier create Hell
                admin travel minecraft:overworld
                render
                """);
        // Near is drawn once per render, so it appears twice in all.
        assertEquals(2, output.split("text \"Near\"", -1).length - 1);
        assertFalse(output.contains("\"Far\"") || output.contains("\"Open\"") || output.contains("\"Hell\""));
    }

    @Test
    void theLabelGoesOnTheWallFacingTheCameraOrAheadFromInside() throws Exception {
        // The lock follows the camera: it is on the near wall at first, on the west side when
        // viewed from x -20, and ahead of the camera when viewed from inside.
        assertInOrder(run(this.world, WAND + """
                admin use 0 70 10
                admin use 9 64 19
                admin /barrier create Vault
                render
                admin walk -20 64 15
                render
                admin walk 5 64 15
                render
                """),
                "lock.png 16x16 (5.58, 5.42, 9.47)",
                "lock.png 16x16 (21.05, 5.42, 0.00)",
                "lock.png 16x16 (1.08, 5.42, 4.97)");
    }
}
