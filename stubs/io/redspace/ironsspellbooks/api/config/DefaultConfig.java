// Stand-in for Iron's Spells' DefaultConfig (a spell's default settings).
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public SpellRarity minRarity = SpellRarity.COMMON;
    public ResourceLocation schoolResource;
    public int maxLevel = 1;
    public double cooldownInSeconds;

    public DefaultConfig setMinRarity(SpellRarity rarity) { minRarity = rarity; return this; }

    public DefaultConfig setSchoolResource(ResourceLocation school) { schoolResource = school; return this; }

    public DefaultConfig setMaxLevel(int level) { maxLevel = level; return this; }

    public DefaultConfig setCooldownSeconds(double seconds) { cooldownInSeconds = seconds; return this; }

    public DefaultConfig build() { return this; }
}
