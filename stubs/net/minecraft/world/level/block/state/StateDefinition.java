// Stand-in for Minecraft's StateDefinition: the properties a block declares.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    /**
     * Holds one state only, not every property combination.
     */
    private final S any;

    public StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... props) {
            properties.addAll(Arrays.asList(props));
            return this;
        }
    }
}
