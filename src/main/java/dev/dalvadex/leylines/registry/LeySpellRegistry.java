/*
 * Registers the fifteen Ley spells in Iron's Spells' spell registry, each under the name its own
 * getSpellName returns, in the leylines namespace. Each spell object is constructed once, while
 * this class initializes. The supplier handed to the registry returns that same instance, so the
 * constant and the registry entry are one object per spell.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.spell.AnchorRecallSpell;
import dev.dalvadex.leylines.spell.BeamSpell;
import dev.dalvadex.leylines.spell.BlinkStepSpell;
import dev.dalvadex.leylines.spell.ChargeLeylineSpell;
import dev.dalvadex.leylines.spell.ChronoTetherSpell;
import dev.dalvadex.leylines.spell.FissureSpell;
import dev.dalvadex.leylines.spell.LeyBlastSpell;
import dev.dalvadex.leylines.spell.LeyEclipseSpell;
import dev.dalvadex.leylines.spell.LeyResonanceSpell;
import dev.dalvadex.leylines.spell.LeyVeilSpell;
import dev.dalvadex.leylines.spell.LeylineDischargeSpell;
import dev.dalvadex.leylines.spell.RiftGateSpell;
import dev.dalvadex.leylines.spell.SummonNightbornSpell;
import dev.dalvadex.leylines.spell.TemporalStutterSpell;
import dev.dalvadex.leylines.spell.TetherGazeSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LeySpellRegistry {
    private LeySpellRegistry() {}

    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "leylines");

    /**
     * Each constant is created in field order, and each id comes from the spell itself. Two spells
     * reporting the same name would be a duplicate registration in the deferred register, which
     * throws.
     */
    public static final Supplier<AbstractSpell> CHARGE_LEYLINE = register(new ChargeLeylineSpell());
    public static final Supplier<AbstractSpell> BLINK_STEP = register(new BlinkStepSpell());
    public static final Supplier<AbstractSpell> BEAM = register(new BeamSpell());
    public static final Supplier<AbstractSpell> TETHER_GAZE = register(new TetherGazeSpell());
    public static final Supplier<AbstractSpell> LEY_VEIL = register(new LeyVeilSpell());
    public static final Supplier<AbstractSpell> LEYLINE_DISCHARGE = register(new LeylineDischargeSpell());
    public static final Supplier<AbstractSpell> LEY_BLAST = register(new LeyBlastSpell());
    public static final Supplier<AbstractSpell> LEY_ECLIPSE = register(new LeyEclipseSpell());
    public static final Supplier<AbstractSpell> LEY_RESONANCE = register(new LeyResonanceSpell());
    public static final Supplier<AbstractSpell> RIFT_GATE = register(new RiftGateSpell());
    public static final Supplier<AbstractSpell> CHRONO_TETHER = register(new ChronoTetherSpell());
    public static final Supplier<AbstractSpell> FISSURE = register(new FissureSpell());
    public static final Supplier<AbstractSpell> TEMPORAL_STUTTER = register(new TemporalStutterSpell());
    public static final Supplier<AbstractSpell> ANCHOR_RECALL = register(new AnchorRecallSpell());
    public static final Supplier<AbstractSpell> SUMMON_NIGHTBORN = register(new SummonNightbornSpell());

    /**
     * The spell is built before this call, outside the registry event, and the lambda captures
     * that one instance rather than building a new one on each call.
     */
    private static Supplier<AbstractSpell> register(AbstractSpell spell) {
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    /**
     * This overload takes the bus; the private one above takes a spell. Call it once with the mod
     * event bus so all fifteen entries reach the registry.
     */
    public static void register(IEventBus bus) {
        SPELLS.register(bus);
    }
}
