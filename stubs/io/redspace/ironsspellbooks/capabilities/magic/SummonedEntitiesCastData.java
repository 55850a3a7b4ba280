// Stand-in for Iron's Spells' SummonedEntitiesCastData (a summon cast's data; a type only here).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

public class SummonedEntitiesCastData implements ICastDataSerializable {
}
