/*
 * Registers one creative tab, leylines:main, titled by the itemGroup.leylines translation key and
 * shown with a ley crystal icon. Its contents are listed by hand from ModItems, so an item added
 * there shows in this tab only if it is also accepted in the displayItems lambda.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "leylines");

    /**
     * The icon and displayItems lambdas run when the tab is built for display, not at
     * registration. The item holders are therefore resolved only after items are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = CREATIVE_MODE_TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.leylines"))
                    .icon(() -> ModItems.LEY_CRYSTAL.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here, starting
                        // with the crystal.
                        output.accept(ModItems.LEY_CRYSTAL.get());
                        output.accept(ModItems.ANCIENT_MANA.get());
                        output.accept(ModItems.ANCIENT_MANA_CLUSTER.get());
                        output.accept(ModItems.SCARLET_ASPEN_LOG.get());
                        output.accept(ModItems.SCARLET_ASPEN_LEAVES.get());
                        output.accept(ModItems.SCARLET_ASPEN_PLANKS.get());
                        output.accept(ModItems.SCARLET_ASPEN_SAPLING.get());
                        output.accept(ModItems.LEYLINE_CODEX.get());
                        output.accept(ModItems.LEY_STAFF.get());
                        output.accept(ModItems.LEYLINE_PILLAR.get());
                        output.accept(ModItems.NIGHTBORN_ELF_SPAWN_EGG.get());
                    }).build());

    public static void register(IEventBus bus) {
        CREATIVE_MODE_TABS.register(bus);
    }
}
