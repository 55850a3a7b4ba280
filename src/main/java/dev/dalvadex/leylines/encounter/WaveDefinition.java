/*
 * One wave of an encounter as decoded from data. setup_time defaults to 80, max_wave_time to 800
 * and rewards to empty, while the entities list must be present. The record only carries these
 * values and checks none of them.
 */
package dev.dalvadex.leylines.encounter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record WaveDefinition(int setupTime, int maxWaveTime, List<WaveSpawn> entities, List<EncounterReward> rewards) {
    public static final Codec<WaveDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("setup_time", 80).forGetter(WaveDefinition::setupTime),
            Codec.INT.optionalFieldOf("max_wave_time", 800).forGetter(WaveDefinition::maxWaveTime),
            WaveSpawn.CODEC.listOf().fieldOf("entities").forGetter(WaveDefinition::entities),
            EncounterReward.CODEC.listOf().optionalFieldOf("rewards", List.of()).forGetter(WaveDefinition::rewards)
    ).apply(i, WaveDefinition::new));
}
