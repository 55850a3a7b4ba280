// Stand-in for Iron's Spells' SummonedEntitiesCastData (the ids a summon cast raised).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

public class SummonedEntitiesCastData implements ICastDataSerializable {
}
