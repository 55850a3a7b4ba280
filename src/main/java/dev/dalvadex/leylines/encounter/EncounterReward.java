/*
 * One reward entry decoded by CODEC. grant drops it at a position as an optional item stack plus
 * an optional amount of experience. count defaults to 1 and experience to 0, so an entry with only
 * an item gives no experience.
 */
package dev.dalvadex.leylines.encounter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public record EncounterReward(Optional<ResourceLocation> item, int count, int experience) {
    public static final Codec<EncounterReward> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("item").forGetter(EncounterReward::item),
            Codec.INT.optionalFieldOf("count", 1).forGetter(EncounterReward::count),
            Codec.INT.optionalFieldOf("experience", 0).forGetter(EncounterReward::experience)
    ).apply(i, EncounterReward::new));

    public void grant(ServerLevel level, Vec3 pos) {
        // An id missing from the item registry is skipped without a log. A count below 1 is raised
        // to 1, so a count of 0 or -5 still drops one item.
        item.ifPresent(id -> BuiltInRegistries.ITEM.getOptional(id).ifPresent(itemObj -> {
            ItemStack stack = new ItemStack(itemObj, Math.max(1, count));
            level.addFreshEntity(new ItemEntity(level, pos.x, pos.y, pos.z, stack));
        }));
        // The whole amount goes into a single orb, and zero or negative experience drops nothing.
        if (experience > 0) {
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, experience));
        }
    }
}
