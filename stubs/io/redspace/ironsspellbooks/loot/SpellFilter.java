// Stand-in for Iron's Spells' SpellFilter (a random registered spell of one school).
package io.redspace.ironsspellbooks.loot;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.util.List;
import java.util.Map;
import net.minecraft.util.RandomSource;

public class SpellFilter {
    private final SchoolType school;

    public SpellFilter(SchoolType school) {
        this.school = school;
    }

    public AbstractSpell getRandomSpell(RandomSource random) {
        List<AbstractSpell> spells = SpellRegistry.REGISTRY.entrySet().stream().map(Map.Entry::getValue).filter(s -> s.getSchoolType() == school).toList();
        return spells.isEmpty() ? SpellRegistry.none() : spells.get(random.nextInt(spells.size()));
    }
}
