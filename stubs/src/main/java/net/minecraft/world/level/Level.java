// Stand-in for the game's Level: a dimension's build range, game time, flat terrain and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("minecraft", "overworld"));
    /**
     * The flat world's surface: the first free block above the ground.
     */
    private static final int SURFACE = 64;

    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private long gameTime;

    public Level(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight, boolean clientSide) {
        this.dimension = dimension;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    public int m_141937_() {
        return this.minBuildHeight;
    }

    public int m_151558_() {
        return this.maxBuildHeight;
    }

    public long m_46467_() {
        return this.gameTime;
    }

    public void advanceTime() {
        this.gameTime++;
    }

    /**
     * Always 64, ignoring type, x and z, where the game reads the level's heightmap.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return SURFACE;
    }
}
