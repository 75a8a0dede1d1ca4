/*
 * Declares the mod's items in a deferred register; ITEMS must be attached to the mod event bus for
 * SELECTION_WAND to be created. The wand is a plain Item with no behaviour defined here.
 */
package com.renmelin.restrictedareas.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "restricted_areas");

    public static final RegistryObject<Item> SELECTION_WAND = ITEMS.register("selection_wand",
            () -> new Item(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }
}
