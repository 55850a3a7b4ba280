// Stand-in for Minecraft's TagParser: reads back the SNBT text the tags print.
package net.minecraft.nbt;

import java.util.Arrays;

public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) {
        this.s = s.trim();
    }

    public static CompoundTag parseTag(String text) {
        return (CompoundTag) new TagParser(text).value();
    }

    private Tag value() {
        if (s.charAt(i) == '{') {
            CompoundTag tag = new CompoundTag();
            if (s.charAt(++i) == '}') i++;
            else do {
                String key = token();
                i++;
                tag.put(key, value());
            } while (s.charAt(i++) == ',');
            return tag;
        }
        if (s.startsWith("[I;", i)) {
            int end = s.indexOf(']', i);
            int[] a = Arrays.stream(s.substring(i + 3, end).split(",")).filter(v -> !v.isEmpty()).mapToInt(Integer::parseInt).toArray();
            i = end + 1;
            return new CompoundTag.Val((byte) 11, a);
        }
        if (s.charAt(i) == '[') {
            ListTag list = new ListTag();
            if (s.charAt(++i) == ']') i++;
            else do list.add(value()); while (s.charAt(i++) == ',');
            return list;
        }
        // In this stub, any unquoted token without a b, L, f or d suffix must parse as an int, and
        // whitespace between tokens is not skipped, where Minecraft's parser reads other bare
        // words as strings.
        boolean quoted = s.charAt(i) == '"';
        String t = token(), n = t.substring(0, Math.max(0, t.length() - 1));
        return quoted ? new CompoundTag.Val((byte) 8, t) : switch (t.charAt(t.length() - 1)) {
            case 'b' -> new CompoundTag.Val((byte) 1, Byte.parseByte(n));
            case 'L' -> new CompoundTag.Val((byte) 4, Long.parseLong(n));
            case 'f' -> new CompoundTag.Val((byte) 5, Float.parseFloat(n));
            case 'd' -> new CompoundTag.Val((byte) 6, Double.parseDouble(n));
            default -> new CompoundTag.Val((byte) 3, Integer.parseInt(t));
        };
    }

    private String token() {
        int start = i;
        if (s.charAt(i) != '"') {
            while (",:}]".indexOf(s.charAt(i)) < 0) i++;
            return s.substring(start, i);
        }
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(++i)) != '"'; ) b.append(c == '\\' ? s.charAt(++i) : c);
        i++;
        return b.toString();
    }
}
