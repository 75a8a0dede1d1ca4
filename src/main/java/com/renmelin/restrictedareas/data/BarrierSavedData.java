/*
 * Holds every barrier region for a server in one saved-data object, keyed by lowercase id, along
 * with a counter for numeric ids. Commands fetch it through get and query it by id or name. add,
 * setClosed, setLegend and remove change it, and each calls m_77762_ only when something actually
 * changed. m_7176_ writes the regions and the counter to a tag. load rebuilds them, skipping blank
 * ids and moving the counter past every numeric id.
 */
package com.renmelin.restrictedareas.data;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class BarrierSavedData extends SavedData {
    private static final String DATA_NAME = "restricted_areas_regions";
    /**
     * Insertion order is kept, so listings follow creation order. Replacing the value for an
     * existing key keeps its position.
     */
    private final Map<String, BarrierRegion> regions = new LinkedHashMap<>();
    /**
     * Next candidate for allocateId; it is only ever incremented.
     */
    private int nextId = 1;

    /**
     * Calls for the same server resolve to one stored instance under DATA_NAME, which is created
     * empty or built by load on first use.
     */
    public static BarrierSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                BarrierSavedData::load,
                BarrierSavedData::new,
                DATA_NAME);
    }

    public Collection<BarrierRegion> all() {
        // This is a live view of the map, not a copy.
        return this.regions.values();
    }

    public BarrierRegion find(String id) {
        return this.regions.get(normalizeId(id));
    }

    /**
     * A match on id wins over a match on name. Among names, the first match in insertion order is
     * returned.
     */
    public BarrierRegion findByNameOrId(String value) {
        String query = value.trim();
        BarrierRegion byId = find(query);
        if (byId != null) {
            return byId;
        }

        for (BarrierRegion region : this.regions.values()) {
            if (region.name().equalsIgnoreCase(query)) {
                return region;
            }
        }
        return null;
    }

    public boolean nameExists(String name) {
        return this.regions.values().stream().anyMatch(region -> region.name().equalsIgnoreCase(name.trim()));
    }

    /**
     * Returns false and leaves the map unchanged when the lowercase id is already taken.
     */
    public boolean add(BarrierRegion region) {
        if (this.regions.putIfAbsent(normalizeId(region.id()), region) != null) {
            return false;
        }
        m_77762_();
        return true;
    }

    /**
     * Skips ids that are already present. With nextId 3 and key '3' taken, it returns '4' and
     * leaves nextId at 5. m_77762_ is called even though no region was added.
     */
    public String allocateId() {
        String id;
        do {
            id = Integer.toString(this.nextId++);
        } while (this.regions.containsKey(id));
        m_77762_();
        return id;
    }

    public boolean setClosed(String id, boolean closed) {
        String key = normalizeId(id);
        BarrierRegion old = this.regions.get(key);
        if (old == null) {
            return false;
        }
        this.regions.put(key, old.withClosed(closed));
        m_77762_();
        return true;
    }

    public boolean setLegend(String id, String legend) {
        String key = normalizeId(id);
        BarrierRegion old = this.regions.get(key);
        if (old == null) {
            return false;
        }
        this.regions.put(key, old.withLegend(legend));
        m_77762_();
        return true;
    }

    public boolean remove(String id) {
        if (this.regions.remove(normalizeId(id)) == null) {
            return false;
        }
        m_77762_();
        return true;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        this.regions.values().forEach(region -> list.add(region.save()));
        tag.m_128365_("Regions", list);
        tag.m_128405_("NextId", this.nextId);
        return tag;
    }

    public static BarrierSavedData load(CompoundTag tag) {
        BarrierSavedData data = new BarrierSavedData();
        // 10 is the NBT type id of compound tags
        ListTag list = tag.m_128437_("Regions", 10);
        for (int i = 0; i < list.size(); i++) {
            BarrierRegion region = BarrierRegion.load(list.m_128728_(i));
            // Regions with a blank id are dropped on load.
            if (!region.id().isBlank()) {
                data.regions.put(normalizeId(region.id()), region);
            }
        }
        // Example: a stored NextId of 2 with ids '1' and '7' ends at 8. Non-numeric ids do not
        // move the counter.
        data.nextId = Math.max(1, tag.m_128451_("NextId"));
        // Keep the counter ahead of every numeric id already in use
        for (String id : data.regions.keySet()) {
            try {
                data.nextId = Math.max(data.nextId, Integer.parseInt(id) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        return data;
    }

    public static String normalizeId(String id) {
        // Locale.ROOT makes lowercasing independent of the server's default locale.
        return id.toLowerCase(Locale.ROOT);
    }
}
