// Stand-in for DataFixerUpper's Codec (JSON only; what the mod and the stand-ins call).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);

    A read(JsonElement json);

    JsonElement write(A value);

    static <A> Codec<A> of(Function<JsonElement, A> read, Function<A, JsonElement> write) {
        return new Codec<>() {
            public A read(JsonElement json) {
                return read.apply(json);
            }

            public JsonElement write(A value) {
                return write.apply(value);
            }
        };
    }

    /**
     * Ignores ops and reads json directly, unlike DataFixerUpper, which decodes through the given
     * ops.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement json) {
        try {
            return new DataResult<>(read(json), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, e.getMessage() + " in " + json);
        }
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(json -> to.apply(read(json)), b -> write(from.apply(b)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> json.getAsJsonArray().asList().stream().map(this::read).toList(), list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(write(v)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return obj -> {
            if (!obj.has(name)) {
                // Throws for a missing key, where DataFixerUpper's field codec returns an error
                // result; parse turns the throw into an error result.
                throw new IllegalStateException("No key " + name);
            }
            return read(obj.get(name));
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return obj -> obj.has(name) ? Optional.of(read(obj.get(name))) : Optional.empty();
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return obj -> obj.has(name) ? read(obj.get(name)) : defaultValue;
    }
}
