// Stand-in for Minecraft's Attribute (only what the mod and the stand-ins call).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }

    /**
     * Ignored here; Minecraft stores the flag.
     */
    public Attribute setSyncable(boolean syncable) {
        return this;
    }
}
