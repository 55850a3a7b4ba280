// Stand-in for Iron's Spells' CastType.
package io.redspace.ironsspellbooks.api.spells;

/**
 * The mod also has NONE and CONTINUOUS.
 */
public enum CastType { INSTANT, LONG }
