/*
 * Registers five entity types: a rift, a laser visual, a portal and two nightborn elf variants.
 * register hooks two listeners to the same bus, one for attributes and one for natural spawning.
 * Call it once with the mod event bus; by the time either listener runs, the holders it reads are
 * filled. Both elf types share LeyAttendantEntity's attribute set, but only the wild elf gets a
 * spawn placement.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.entity.LeyAttendantEntity;
import dev.dalvadex.leylines.entity.LeyLaserVisualEntity;
import dev.dalvadex.leylines.entity.LeyPortalEntity;
import dev.dalvadex.leylines.entity.LeyRiftEntity;
import dev.dalvadex.leylines.entity.SummonedNightbornElf;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "leylines");

    /**
     * sized takes width then height in blocks. The tracking range is in chunks, and
     * updateInterval(1) sends position updates every tick. build receives the same string as the
     * registry path.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LeyRiftEntity>> LEY_RIFT =
            ENTITY_TYPES.register("ley_rift",
                    () -> EntityType.Builder.of(LeyRiftEntity::new, MobCategory.MISC)
                            .sized(1.2f, 2.5f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .build("ley_rift"));

    /**
     * The laser is tracked from 64 chunks, against 10 for the other types, and noSummon keeps it
     * out of the summon command.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LeyLaserVisualEntity>> LEY_LASER =
            ENTITY_TYPES.register("ley_laser",
                    () -> EntityType.Builder.<LeyLaserVisualEntity>of(LeyLaserVisualEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .fireImmune()
                            .noSummon()
                            .build("ley_laser"));

    public static final DeferredHolder<EntityType<?>, EntityType<LeyPortalEntity>> LEY_PORTAL =
            ENTITY_TYPES.register("ley_portal",
                    () -> EntityType.Builder.<LeyPortalEntity>of(LeyPortalEntity::new, MobCategory.MISC)
                            .sized(0.9f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .noSummon()
                            .build("ley_portal"));

    /**
     * Unlike the summoned variant, this type leaves out noSummon, fireImmune and a custom update
     * interval. It can therefore be summoned by command, takes fire damage and uses the builder's
     * default update rate.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LeyAttendantEntity>> NIGHTBORN_ELF =
            ENTITY_TYPES.register("nightborn_elf",
                    () -> EntityType.Builder.of(LeyAttendantEntity::new, MobCategory.CREATURE)
                            .sized(0.85f, 2.3f)
                            .clientTrackingRange(10)
                            .build("nightborn_elf"));

    /**
     * Same size as the wild elf but a separate type, so it needs its own attribute entry and has
     * no spawn placement.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SummonedNightbornElf>> SUMMONED_NIGHTBORN_ELF =
            ENTITY_TYPES.register("summoned_nightborn_elf",
                    () -> EntityType.Builder.<SummonedNightbornElf>of(SummonedNightbornElf::new, MobCategory.CREATURE)
                            .sized(0.85f, 2.3f)
                            .clientTrackingRange(10)
                            .noSummon()
                            .build("summoned_nightborn_elf"));

    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
        bus.addListener(ModEntities::registerAttributes);
        bus.addListener(ModEntities::registerSpawnPlacements);
    }

    /**
     * Every living type must be given attributes here. createAttributes is called once per type,
     * so each type gets its own built supplier from the same recipe.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(NIGHTBORN_ELF.get(), LeyAttendantEntity.createAttributes().build());
        event.put(SUMMONED_NIGHTBORN_ELF.get(), LeyAttendantEntity.createAttributes().build());
    }

    /**
     * REPLACE overrides any placement already set for the type. A spawn needs ground below it and
     * uses the highest motion-blocking block ignoring leaves, then must pass checkSpawnRules.
     */
    private static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(NIGHTBORN_ELF.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                LeyAttendantEntity::checkSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
