// Stand-in for Minecraft's SoundEvent (an inert value; nothing is played).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * The location is dropped here; Minecraft keeps it.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent();
    }
}
