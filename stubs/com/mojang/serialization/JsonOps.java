// Stand-in for DataFixerUpper's JsonOps (the codecs here read and write JSON only).
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
