// Stand-in for the game's DimensionDataStorage: saved data by name, read from and written to <folder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /**
     * The data under name: the one already held, else the one read from its file, else a new one.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) this.cache.computeIfAbsent(name, key -> {
            Path file = this.folder.resolve(key + ".dat");
            try {
                return Files.exists(file) ? load.apply(NbtIo.read(file)) : create.get();
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : this.cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                NbtIo.write(entry.getValue().m_7176_(new CompoundTag()), this.folder.resolve(entry.getKey() + ".dat"));
                entry.getValue().setClean();
            }
        }
    }
}
