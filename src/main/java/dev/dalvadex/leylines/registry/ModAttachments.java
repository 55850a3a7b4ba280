/*
 * Registers one data attachment, leylines:arcane_charges. It is an integer that reads as 0 on any
 * holder that has not set it, and Codec.INT saves it with its holder.
 */
package dev.dalvadex.leylines.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    private ModAttachments() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "leylines");

    /**
     * The default supplier yields a fresh 0 the first time a holder reads the value.
     */
    public static final Supplier<AttachmentType<Integer>> ARCANE_CHARGES = ATTACHMENT_TYPES.register(
            "arcane_charges",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }
}
