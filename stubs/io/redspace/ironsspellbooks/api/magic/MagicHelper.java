// Stand-in hook of the Iron's Spells replacement: a player's cast from the spellbook (the /cast command),
// its ticking, and a scroll's tooltip lines (the tooltip command).
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.util.Utils;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;

public final class MagicHelper {
    public static boolean castFromSpellbook(ServerPlayer player, AbstractSpell spell, int level) {
        MagicData data = MagicData.getPlayerMagicData(player);
        if (data.isCasting()) return false;
        CastResult result = spell.canBeCastedBy(level, CastSource.SPELLBOOK, data, player);
        if (!result.isSuccess()) {
            player.displayClientMessage(result.message, true);
            return false;
        }
        if (!spell.checkPreCastConditions(player.level(), level, player, data)) return false;
        data.initiateCast(spell, level, spell.getCastType() == CastType.LONG ? spell.getCastTime(level) : 0, CastSource.SPELLBOOK);
        if (data.castDuration <= 0) cast(player, data);
        return true;
    }

    /**
     * Each call advances cooldowns, recast windows and casts for players who already have data,
     * but mana is never regenerated, whereas Iron's Spells refills mana over time.
     */
    public static void tick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            MagicData data = MagicData.DATA.get(player);
            if (data == null) continue;
            data.getPlayerCooldowns().tick(1);
            data.getPlayerRecasts().tick(player, data);
            if (!data.isCasting()) continue;
            if (!player.isAlive()) {
                data.resetCastingState();
                continue;
            }
            boolean done = data.tickCast();
            SpellData casting = data.getCastingSpell();
            casting.getSpell().onServerCastTick(player.level(), casting.getLevel(), player, data);
            if (done) cast(player, data);
        }
    }

    private static void cast(ServerPlayer player, MagicData data) {
        AbstractSpell spell = data.getCastingSpell().getSpell();
        int level = data.getCastingSpell().getLevel();
        CastSource source = data.getCastSource();
        SpellOnCastEvent event = NeoForge.EVENT_BUS.post(new SpellOnCastEvent(player, spell.getSpellId(), level, spell.getManaCost(level), source));
        boolean recast = data.getPlayerRecasts().hasRecastForSpell(spell.getSpellId());
        if (!recast && source.consumesMana() && !player.isCreative()) data.setMana(Math.max(0, data.getMana() - event.getManaCost()));
        spell.onCast(player.level(), level, player, source, data);
        if (data.getPlayerRecasts().hasRecastForSpell(spell.getSpellId())) data.getPlayerRecasts().useRecast(spell.getSpellId(), player, data);
        else data.getPlayerCooldowns().addCooldown(spell, spell.getSpellCooldown());
        data.resetCastingState();
    }

    public static List<String> tooltip(AbstractSpell spell, int level, LivingEntity caster) {
        List<String> lines = new ArrayList<>();
        lines.add(spell.getDisplayName(null).getString());
        lines.add("Level " + level);
        lines.add("Rarity: " + spell.getRarity(level).name().charAt(0) + spell.getRarity(level).name().substring(1).toLowerCase());
        lines.add("Mana Cost: " + spell.getManaCost(level));
        lines.add("Cast Time: " + (spell.getCastType() == CastType.LONG ? Utils.timeFromTicks(spell.getCastTime(level), 1) : "Instant"));
        lines.add("Cooldown: " + Utils.timeFromTicks(spell.getSpellCooldown(), 1));
        for (Component info : spell.getUniqueInfo(level, caster)) lines.add(info.getString());
        return lines;
    }
}
