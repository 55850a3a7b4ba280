// Stand-in for Minecraft's CompoundTag: an in-memory tag tree (only what the mod calls).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    record Val(byte id, Object v) implements Tag {
        @Override
        public byte getId() {
            return id;
        }

        @Override
        public String toString() {
            return switch (id) {
                case 1 -> v + "b";
                case 4 -> v + "L";
                case 5 -> v + "f";
                case 6 -> v + "d";
                case 8 -> quote((String) v);
                case 11 -> Arrays.stream((int[]) v).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
                default -> v.toString();
            };
        }
    }

    @Override
    public byte getId() {
        return 10;
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    private Number num(String key) {
        return tags.get(key) instanceof Val v && v.v instanceof Number n ? n : 0;
    }

    public void putInt(String key, int v) { tags.put(key, new Val((byte) 3, v)); }
    public int getInt(String key) { return num(key).intValue(); }
    public void putLong(String key, long v) { tags.put(key, new Val((byte) 4, v)); }
    public long getLong(String key) { return num(key).longValue(); }
    public void putFloat(String key, float v) { tags.put(key, new Val((byte) 5, v)); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public void putDouble(String key, double v) { tags.put(key, new Val((byte) 6, v)); }
    public double getDouble(String key) { return num(key).doubleValue(); }
    public void putBoolean(String key, boolean v) { tags.put(key, new Val((byte) 1, (byte) (v ? 1 : 0))); }
    public boolean getBoolean(String key) { return num(key).byteValue() != 0; }
    public void putString(String key, String v) { tags.put(key, new Val((byte) 8, v)); }

    public String getString(String key) {
        return tags.get(key) instanceof Val v && v.id == 8 ? (String) v.v : "";
    }

    public void putUUID(String key, UUID id) {
        tags.put(key, NbtUtils.createUUID(id));
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof Val v && v.v instanceof int[] a && a.length == 4;
    }

    public UUID getUUID(String key) {
        return NbtUtils.loadUUID(tags.get(key));
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    /**
     * Always wraps in double quotes and escapes backslashes and double quotes in this stub, where
     * Minecraft switches to single quotes when a double quote comes first.
     */
    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> (e.getKey().matches("[\\w.+-]+") ? e.getKey() : quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
