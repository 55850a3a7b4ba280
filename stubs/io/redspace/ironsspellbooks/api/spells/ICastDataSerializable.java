// Stand-in for Iron's Spells' ICastDataSerializable (cast data that can be saved and sent).
package io.redspace.ironsspellbooks.api.spells;

public interface ICastDataSerializable extends ICastData {
}
