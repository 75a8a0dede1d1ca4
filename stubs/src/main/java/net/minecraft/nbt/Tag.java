// Stand-in for the game's NBT Tag: the compound and list tags that may nest.
package net.minecraft.nbt;

public interface Tag {
}
