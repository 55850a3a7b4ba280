/*
 * Registers one spell school, leylines:ley, in Iron's Spells' school registry. It ties together
 * the Ley crystal tag, the two Ley attributes, the Ley cast sound and the ley_magic damage key
 * from the other registry classes.
 */
package dev.dalvadex.leylines.registry;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the custom Ley School with Iron's Spells' {@link SchoolRegistry}.
 */
public final class LeySchoolRegistry {

    private LeySchoolRegistry() {}

    public static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "leylines");

    public static final ResourceLocation LEY_RESOURCE =
            ResourceLocation.fromNamespaceAndPath("leylines", "ley");

    /**
     * The SchoolType is built inside the supplier, when the school registry is filled, not when
     * this class loads. The school's display name is coloured with RGB 0x9B6CFF.
     */
    public static final Supplier<SchoolType> LEY = SCHOOLS.register(
            "ley",
            () -> new SchoolType(
                    LEY_RESOURCE,
                    ModTags.LEY_CRYSTAL,
                    Component.translatable("school.leylines.ley").withStyle(Style.EMPTY.withColor(0x9B6CFF)),
                    LeyAttributeRegistry.LEY_SPELL_POWER,
                    LeyAttributeRegistry.LEY_MAGIC_RESIST,
                    ModSounds.LEY_CAST,
                    LeyDamageTypes.LEY_MAGIC
            )
    );

    /**
     * Call once with the mod event bus, or the school is never added to the registry.
     */
    public static void register(IEventBus bus) {
        SCHOOLS.register(bus);
    }
}
