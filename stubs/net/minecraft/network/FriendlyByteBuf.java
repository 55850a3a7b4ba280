// Stand-in for Minecraft's FriendlyByteBuf: a plain growable byte buffer (only what is called).
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[16];
    private int writer, reader;

    private void put(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, writer * 2);
        data[writer++] = (byte) b;
    }

    public FriendlyByteBuf writeFloat(float f) {
        int v = Float.floatToIntBits(f);
        for (int s = 24; s >= 0; s -= 8) put(v >>> s);
        return this;
    }

    public float readFloat() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | data[reader++] & 0xFF;
        return Float.intBitsToFloat(v);
    }

    public FriendlyByteBuf writeVarInt(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) put(v & 0x7F | 0x80);
        put(v);
        return this;
    }

    /**
     * In this stub, reading past the written data can return zeros, and no five-byte VarInt limit
     * applies, where Minecraft throws in both cases.
     */
    public int readVarInt() {
        int v = 0, s = 0;
        byte b;
        do {
            b = data[reader++];
            v |= (b & 0x7F) << s;
            s += 7;
        } while (b < 0);
        return v;
    }
}
