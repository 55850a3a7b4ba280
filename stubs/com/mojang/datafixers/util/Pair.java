// Stand-in for DataFixerUpper's Pair.
package com.mojang.datafixers.util;

public final class Pair<F, S> {
    private final S second;

    private Pair(S second) {
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        // Drops first, while DataFixerUpper's Pair keeps both values.
        return new Pair<>(second);
    }

    public S getSecond() {
        return second;
    }
}
