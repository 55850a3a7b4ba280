package dev.dalvadex.leylines.portal;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Anchor Recall's recast data: where the anchor was planted. Only meaningful while set is true.
 */
public class AnchorCastData implements ICastDataSerializable {
    /**
     * When false, dimension and pos may still be null.
     */
    public boolean set;
    public ResourceKey<Level> dimension;
    public Vec3 pos;
    public float yRot;

    /**
     * Sets all fields together so set is never true with a half-filled anchor.
     */
    public void setAnchor(ResourceKey<Level> dimension, Vec3 pos, float yRot) {
        this.set = true;
        this.dimension = dimension;
        this.pos = pos;
        this.yRot = yRot;
    }
}
