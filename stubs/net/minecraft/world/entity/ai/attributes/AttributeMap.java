// Stand-in for Minecraft's AttributeMap: one instance per attribute of the type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((a, base) -> instances.put(a.value(), new AttributeInstance(a, base)));
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute.value());
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        // An attribute the entity lacks gives its default here, unlike Minecraft, whose supplier
        // throws.
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }
}
