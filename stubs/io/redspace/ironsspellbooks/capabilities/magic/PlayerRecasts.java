// Stand-in for Iron's Spells' PlayerRecasts: open recast windows; each cast of the spell uses one
// (the one that opens the window too); when none is left or time runs out, onRecastFinished and the cooldown.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerRecasts {
    private final Map<String, RecastInstance> recasts = new LinkedHashMap<>();

    public boolean hasRecastForSpell(String spellId) {
        return recasts.containsKey(spellId);
    }

    public RecastInstance getRecastInstance(String spellId) {
        return recasts.get(spellId);
    }

    public boolean addRecast(RecastInstance instance, MagicData magicData) {
        recasts.put(instance.spellId, instance);
        return true;
    }

    public void useRecast(String spellId, ServerPlayer player, MagicData magicData) {
        RecastInstance instance = recasts.get(spellId);
        if (--instance.remainingRecasts <= 0) finish(instance, RecastResult.USED_ALL_RECASTS, player, magicData);
    }

    public void tick(ServerPlayer player, MagicData magicData) {
        for (RecastInstance instance : new ArrayList<>(recasts.values())) {
            if (--instance.ticksToLive <= 0) finish(instance, RecastResult.TIMEOUT, player, magicData);
        }
    }

    private void finish(RecastInstance instance, RecastResult result, ServerPlayer player, MagicData magicData) {
        recasts.remove(instance.spellId);
        AbstractSpell spell = SpellRegistry.getSpell(ResourceLocation.parse(instance.spellId));
        spell.onRecastFinished(player, instance, result, instance.getCastData());
        magicData.getPlayerCooldowns().addCooldown(spell, spell.getSpellCooldown());
    }
}
