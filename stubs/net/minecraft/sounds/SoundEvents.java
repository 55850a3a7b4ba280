// Stand-in for Minecraft's SoundEvents (only the sounds the mod names, registered under minecraft: ids).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_BREAK = r("block.amethyst_block.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = r("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_HIT = r("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = r("block.amethyst_block.resonate");
    public static final SoundEvent BEACON_DEACTIVATE = r("block.beacon.deactivate");
    public static final SoundEvent ENDERMAN_TELEPORT = r("entity.enderman.teleport");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = r("entity.evoker.prepare_summon");
    public static final SoundEvent FIRE_EXTINGUISH = r("block.fire.extinguish");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(r("entity.generic.explode"));
    public static final SoundEvent GENERIC_HURT = r("entity.generic.hurt");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = r("block.sculk_shrieker.shriek");
    public static final SoundEvent VILLAGER_YES = r("entity.villager.yes");
    public static final SoundEvent WANDERING_TRADER_DRINK_MILK = r("entity.wandering_trader.drink_milk");
    public static final SoundEvent WANDERING_TRADER_DRINK_POTION = r("entity.wandering_trader.drink_potion");
    public static final SoundEvent WARDEN_SONIC_BOOM = r("entity.warden.sonic_boom");

    private static SoundEvent r(String id) {
        ResourceLocation loc = ResourceLocation.withDefaultNamespace(id);
        return BuiltInRegistries.SOUND_EVENT.register(loc, SoundEvent.createVariableRangeEvent(loc));
    }
}
