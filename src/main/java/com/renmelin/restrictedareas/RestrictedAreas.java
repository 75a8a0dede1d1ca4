/*
 * Sets the mod up at load. The constructor registers the item registry on the mod event bus, sets
 * up BarrierNetwork, and on the client alone runs ClientBootstrap.
 */
package com.renmelin.restrictedareas;

import com.renmelin.restrictedareas.client.ClientBootstrap;
import com.renmelin.restrictedareas.network.BarrierNetwork;
import com.renmelin.restrictedareas.registry.ModItems;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RestrictedAreas.MOD_ID)
public final class RestrictedAreas {
    public static final String MOD_ID = "restricted_areas";

    public RestrictedAreas() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BarrierNetwork.register();
        // Only a client dist runs this, so a server never reaches ClientBootstrap or its rendering
        // classes.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ClientBootstrap::register);
    }
}
