// Stand-in for Iron's Spells' AnimationHolder (inert).
package io.redspace.ironsspellbooks.api.util;

public class AnimationHolder {
}
