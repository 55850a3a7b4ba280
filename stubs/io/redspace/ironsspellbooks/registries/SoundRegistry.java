// Stand-in for Iron's Spells' SoundRegistry (the sounds the mod names).
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "irons_spellbooks");
    public static final DeferredHolder<SoundEvent, SoundEvent> ABYSSAL_TELEPORT = sound("abyssal_teleport");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENDER_CAST = sound("ender_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> CLOUD_OF_REGEN_LOOP = sound("cloud_of_regen_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> EVOCATION_CAST = sound("evocation_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> KEEPER_IDLE = sound("keeper_idle");
    public static final DeferredHolder<SoundEvent, SoundEvent> KEEPER_HURT = sound("keeper_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> KEEPER_DEATH = sound("keeper_death");

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name)));
    }
}
