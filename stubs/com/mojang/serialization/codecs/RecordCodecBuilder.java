// Stand-in for DataFixerUpper's RecordCodecBuilder (decodes records of 2 to 4 fields).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> of(Function<JsonObject, O> read) {
        return Codec.of(json -> read.apply(json.getAsJsonObject()), o -> {
            // Encoding always throws here, while DataFixerUpper encodes each field through the
            // getter passed to forGetter, which this stub drops.
            throw new UnsupportedOperationException("encoding records");
        });
    }

    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a.field, b.field);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a.field, b.field, c.field);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a.field, b.field, c.field, d.field);
        }
    }

    public record P2<O, A, B>(MapCodec<A> a, MapCodec<B> b) {
        public Codec<O> apply(Instance<O> i, BiFunction<A, B, O> f) {
            return of(j -> f.apply(a.read(j), b.read(j)));
        }
    }

    public record P3<O, A, B, C>(MapCodec<A> a, MapCodec<B> b, MapCodec<C> c) {
        public Codec<O> apply(Instance<O> i, Function3<A, B, C, O> f) {
            return of(j -> f.apply(a.read(j), b.read(j), c.read(j)));
        }
    }

    public record P4<O, A, B, C, D>(MapCodec<A> a, MapCodec<B> b, MapCodec<C> c, MapCodec<D> d) {
        public Codec<O> apply(Instance<O> i, Function4<A, B, C, D, O> f) {
            return of(j -> f.apply(a.read(j), b.read(j), c.read(j), d.read(j)));
        }
    }
}
