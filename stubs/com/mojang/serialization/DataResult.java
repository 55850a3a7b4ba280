// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<A> {
    private final A value;
    private final String error;

    DataResult(A value, String error) {
        this.value = value;
        this.error = error;
    }

    public Optional<A> result() {
        return Optional.ofNullable(value);
    }

    /**
     * No partial value survives an error here, unlike DataFixerUpper.
     */
    public Optional<A> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return result();
    }
}
