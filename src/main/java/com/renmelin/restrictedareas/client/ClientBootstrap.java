/*
 * Subscribes BarrierRenderer.render to the Forge event bus; the mod constructor calls register on
 * the client only.
 */
package com.renmelin.restrictedareas.client;

import net.minecraftforge.common.MinecraftForge;

public final class ClientBootstrap {
    private ClientBootstrap() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(BarrierRenderer::render);
    }
}
