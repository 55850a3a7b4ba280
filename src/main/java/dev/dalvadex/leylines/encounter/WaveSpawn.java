/*
 * Pairs an entity id with how many to spawn. CODEC requires the id and defaults count to 1, and
 * the id is not checked against any registry here.
 */
package dev.dalvadex.leylines.encounter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public record WaveSpawn(ResourceLocation entity, int count) {
    public static final Codec<WaveSpawn> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("entity").forGetter(WaveSpawn::entity),
            Codec.INT.optionalFieldOf("count", 1).forGetter(WaveSpawn::count)
    ).apply(i, WaveSpawn::new));
}
