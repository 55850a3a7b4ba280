package dev.dalvadex.leylines.portal;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Rift Gate's recast data: the first portal's id and level, the second portal's id once placed,
 * and the lifetime given to the pair.
 */
public class LeyPortalCastData implements ICastDataSerializable {
    @Nullable
    public UUID portalEntityId1;
    @Nullable
    public UUID portalEntityId2;
    @Nullable
    public ResourceKey<Level> dimension1;
    /**
     * Not set here; the spell fills it in.
     */
    public int ticksToLive;

    public void firstPortal(UUID id, ResourceKey<Level> dimension, Vec3 pos, float rotation) {
        this.portalEntityId1 = id;
        this.dimension1 = dimension;
    }

    /**
     * A null id leaves the second portal's id unset; RiftGateSpell sets it after spawning.
     */
    public void secondPortal(@Nullable UUID id, ResourceKey<Level> dimension, Vec3 pos, float rotation) {
        // Lets a caller pass null without clearing an id that was already set.
        if (id != null) {
            this.portalEntityId2 = id;
        }
    }
}
