/*
 * Holds the regions the renderer draws as one immutable snapshot. replace swaps in a whole copy,
 * and the volatile field makes each new list visible to reader threads.
 */
package com.renmelin.restrictedareas.client;

import com.renmelin.restrictedareas.data.BarrierRegion;

import java.util.List;

public final class ClientRegionStore {
    private static volatile List<BarrierRegion> regions = List.of();

    private ClientRegionStore() {
    }

    public static void replace(List<BarrierRegion> replacement) {
        regions = List.copyOf(replacement);
    }

    public static List<BarrierRegion> all() {
        return regions;
    }
}
