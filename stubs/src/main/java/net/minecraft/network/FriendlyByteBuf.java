// Stand-in for the game's FriendlyByteBuf: the game's value encodings over a netty byte buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's class, which extends netty's ByteBuf, this stub only wraps one, so raw ByteBuf
 * calls go through source().
 */
public class FriendlyByteBuf {
    private static final int MAX_LOCATION_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf source() {
        return this.source;
    }

    /**
     * Seven bits a byte, low bits first; the high bit marks that another byte follows.
     */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            this.source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        this.source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = this.source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt is longer than 5 bytes");
    }

    /**
     * Refuses a string of more than maxLength characters; writes its UTF-8 length, then its bytes.
     */
    public FriendlyByteBuf m_130072_(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too long: " + value.length() + " characters, at most " + maxLength);
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = m_130242_();
        // A character takes at most three UTF-8 bytes per UTF-16 unit
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalArgumentException("Encoded string of " + length + " bytes, at most " + maxLength * 3);
        }
        byte[] bytes = new byte[length];
        this.source.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too long: " + value.length() + " characters, at most " + maxLength);
        }
        return value;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130072_(location.toString(), MAX_LOCATION_LENGTH);
    }

    public ResourceLocation m_130281_() {
        String text = m_130136_(MAX_LOCATION_LENGTH);
        ResourceLocation location = ResourceLocation.m_135820_(text);
        if (location == null) {
            throw new IllegalArgumentException("Not a resource location: " + text);
        }
        return location;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        this.source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(this.source.readLong());
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        this.source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return this.source.readBoolean();
    }
}
