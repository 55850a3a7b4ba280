// Stand-in for Iron's Spells' SpellRegistry (the spell registry, the empty spell, lookup by id).
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
    public static final Registry<AbstractSpell> REGISTRY = BuiltInRegistries.registry(SPELL_REGISTRY_KEY);
    /**
     * This empty spell lives only in this field and is never registered, while Iron's Spells' none
     * spell is a registry entry.
     */
    private static final AbstractSpell NONE = new AbstractSpell() {
        private final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "none");
        private final DefaultConfig config = new DefaultConfig().build();

        public ResourceLocation getSpellResource() { return id; }

        public DefaultConfig getDefaultConfig() { return config; }

        public CastType getCastType() { return CastType.INSTANT; }
    };

    public static AbstractSpell none() {
        return NONE;
    }

    public static AbstractSpell getSpell(ResourceLocation id) {
        AbstractSpell spell = REGISTRY.get(id);
        return spell == null ? NONE : spell;
    }
}
