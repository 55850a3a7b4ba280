/*
 * Registers the mod's items: block items for six ModBlocks holders, two plain items, a spellbook,
 * a staff and a spawn egg. The codex has 10 spell slots and adds 0.10 Ley spell power as
 * ADD_MULTIPLIED_BASE plus a flat 200 max mana. So a base spell power of 1.0 becomes 1.1 while it
 * is equipped. The staff takes its attack attributes from LeyStaffTier.LEY_STAFF. The codex, staff
 * and egg are built inside suppliers, so the holders and entity type they read are resolved only
 * when items register.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.item.LeyStaffTier;

import io.redspace.ironsspellbooks.api.item.weapons.ExtendedSwordItem;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("leylines");

    // --- Blocks ---
    public static final DeferredItem<BlockItem> LEYLINE_PILLAR = ITEMS.registerSimpleBlockItem("leyline_pillar", ModBlocks.LEYLINE_PILLAR);
    /**
     * Each block item gets default Item.Properties and an explicit id that matches its block's
     * path.
     */
    public static final DeferredItem<BlockItem> ANCIENT_MANA_CLUSTER = ITEMS.registerSimpleBlockItem("ancient_mana_cluster", ModBlocks.ANCIENT_MANA_CLUSTER);
    public static final DeferredItem<BlockItem> SCARLET_ASPEN_LOG = ITEMS.registerSimpleBlockItem("scarlet_aspen_log", ModBlocks.SCARLET_ASPEN_LOG);
    public static final DeferredItem<BlockItem> SCARLET_ASPEN_LEAVES = ITEMS.registerSimpleBlockItem("scarlet_aspen_leaves", ModBlocks.SCARLET_ASPEN_LEAVES);
    public static final DeferredItem<BlockItem> SCARLET_ASPEN_PLANKS = ITEMS.registerSimpleBlockItem("scarlet_aspen_planks", ModBlocks.SCARLET_ASPEN_PLANKS);
    public static final DeferredItem<BlockItem> SCARLET_ASPEN_SAPLING = ITEMS.registerSimpleBlockItem("scarlet_aspen_sapling", ModBlocks.SCARLET_ASPEN_SAPLING);

    // --- Standard items ---
    public static final DeferredItem<Item> LEY_CRYSTAL = ITEMS.registerSimpleItem(
            "ley_crystal", new Item.Properties());

    /**
     * registerSimpleItem builds a plain Item from these properties; only the uncommon rarity sets
     * it apart from the crystal.
     */
    public static final DeferredItem<Item> ANCIENT_MANA = ITEMS.registerSimpleItem(
            "ancient_mana", new Item.Properties().rarity(Rarity.UNCOMMON));

    // --- Spellbook ---
    public static final DeferredItem<SpellBook> LEYLINE_CODEX = ITEMS.register(
            "leyline_codex",
            () -> new SpellBook(
                    10,
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
                            .fireResistant()
            ).withSpellbookAttributes(
                    new AttributeContainer(
                            LeyAttributeRegistry.LEY_SPELL_POWER,
                            0.10,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    new AttributeContainer(
                            AttributeRegistry.MAX_MANA,
                            200,
                            AttributeModifier.Operation.ADD_VALUE)
            )
    );

    // --- Staff ---
    public static final DeferredItem<Item> LEY_STAFF = ITEMS.register(
            "ley_staff",
            () -> new StaffItem(
                    new Item.Properties()
                            .stacksTo(1)
                            .fireResistant()
                            .rarity(Rarity.RARE)
                            .attributes(ExtendedSwordItem
                                    .createAttributes(LeyStaffTier.LEY_STAFF))
            )
    );

    /**
     * The entity type is read with get() inside the supplier, so entity types must be registered
     * by the time items are. The two hex values are the egg's base and spot colours.
     */
    public static final DeferredItem<SpawnEggItem> NIGHTBORN_ELF_SPAWN_EGG = ITEMS.register(
            "nightborn_elf_spawn_egg",
            () -> new SpawnEggItem(
                    ModEntities.NIGHTBORN_ELF.get(),
                    0x5a2a6e, 0xc9a227,
                    new Item.Properties()
            )
    );

    /**
     * Call once with the mod event bus; the creative tab and block entities read these holders
     * only after this registration.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
