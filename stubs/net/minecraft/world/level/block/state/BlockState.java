// Stand-in for Minecraft's BlockState: a block with a real property map (only what is called).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block b) {
        return block == b;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public boolean isAir() {
        return block.properties.isAir;
    }

    public boolean canBeReplaced() {
        return block.properties.replaceable;
    }

    public boolean isSolidRender(LevelAccessor level, BlockPos pos) {
        BlockBehaviour.Properties p = block.properties;
        return p.canOcclude && p.hasCollision && !p.replaceable;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> p) {
        return values.containsKey(p);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p.name);
        return (T) values.get(p);
    }

    /**
     * There is no check that the block declares the property, and each call builds a new state, so
     * equal states are not the same object, unlike Minecraft.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, value);
        return new BlockState(block, m);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
