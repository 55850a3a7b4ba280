// Stand-in for Iron's Spells' ICastData (extra data a cast carries).
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
}
