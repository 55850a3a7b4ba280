// Stand-in for DataFixerUpper's MapCodec (one field of a JSON object).
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    A read(JsonObject obj);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // The getter is ignored, so nothing can be encoded, unlike DataFixerUpper.
        return new RecordCodecBuilder<>(this);
    }
}
