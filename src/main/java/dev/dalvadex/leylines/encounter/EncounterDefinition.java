/*
 * Holds one encounter as decoded from data: a color string, a required list of waves and an
 * optional list of rewards that defaults to empty. colorArgb turns the color into an opaque ARGB
 * int.
 */
package dev.dalvadex.leylines.encounter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record EncounterDefinition(String color, List<WaveDefinition> waves, List<EncounterReward> rewards) {
    public static final Codec<EncounterDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("color", "#9B6CFF").forGetter(EncounterDefinition::color),
            WaveDefinition.CODEC.listOf().fieldOf("waves").forGetter(EncounterDefinition::waves),
            EncounterReward.CODEC.listOf().optionalFieldOf("rewards", List.of()).forGetter(EncounterDefinition::rewards)
    ).apply(i, EncounterDefinition::new));

    public int colorArgb() {
        // A leading '#' is optional, so "#12AB34" and "12AB34" both give 0xFF12AB34, and text that
        // is not valid hex falls back to purple.
        String hex = color.startsWith("#") ? color.substring(1) : color;
        try {
            int rgb = Integer.parseInt(hex, 16);
            return 0xFF000000 | rgb;
        } catch (NumberFormatException ignored) {
            return 0xFF9B6CFF; // fallback leyline purple
        }
    }
}
