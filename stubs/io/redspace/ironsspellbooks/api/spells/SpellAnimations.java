// Stand-in for Iron's Spells' SpellAnimations (inert).
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public final class SpellAnimations {
    public static final AnimationHolder ANIMATION_INSTANT_CAST = new AnimationHolder();
    public static final AnimationHolder ANIMATION_LONG_CAST = new AnimationHolder();
    public static final AnimationHolder ANIMATION_LONG_CAST_FINISH = new AnimationHolder();
}
