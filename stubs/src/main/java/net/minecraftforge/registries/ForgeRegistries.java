// Stand-in for the loader's ForgeRegistries: the item registry, by "namespace:path" name.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    private ForgeRegistries() {
    }
}
