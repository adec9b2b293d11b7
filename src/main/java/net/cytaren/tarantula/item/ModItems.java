/*
 * Registers every item of the "tarantula" namespace through one DeferredRegister. Each field pairs
 * a registry name with a supplier that builds the item. The suppliers run only after
 * register(eventBus) has attached ITEMS to the mod event bus and Forge fires item registration;
 * until then the RegistryObject fields are empty handles. Items fall into plain materials, two
 * foods backed by ModFoods, a sword, an Antidote item, a music disc using ModSounds, three items
 * left out of the creative tab, molt items, and spawn eggs that point at ModEntityTypes. Most
 * items join ModCreativeModeTab.Tarantula_Tab, whose icon in turn reads Liko from this class.
 */
package net.cytaren.tarantula.item;

import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.item.CustomItems.Antidote;
import net.cytaren.tarantula.sound.ModSounds;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The namespace string matches the modid in ModEventBusEvents, so full ids are "tarantula:"
     * followed by the name given to register, for example "tarantula:liko". DeferredRegister
     * rejects a name registered twice, so each new entry needs its own lowercase name. The Java
     * field name plays no part in the id.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tarantula");

    /**** Basic Items ****/
    public static final RegistryObject<Item> Liko = ITEMS.register("liko", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * Plain items like this one carry only the creative tab, and all of their behaviour comes from
     * the base Item class.
     */
    public static final RegistryObject<Item> CatchCup = ITEMS.register("catchcup", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * The food values come from ModFoods.TarantulaLeg, passed through m_41489_. Changing those
     * numbers means editing ModFoods, not this line.
     */
    public static final RegistryObject<Item> TarantulaLeg = ITEMS.register("tarantulaleg", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab).m_41489_(ModFoods.TarantulaLeg)));
    /**
     * Follows the same pattern as the raw leg but uses ModFoods.CookedTarantulaLeg, whose builder
     * gets 8 and 0.8f instead of 3 and 0.3f.
     */
    public static final RegistryObject<Item> CookedTarantulaLeg = ITEMS.register("cookedtarantulaleg", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab).m_41489_(ModFoods.CookedTarantulaLeg)));
    public static final RegistryObject<Item> TarantulaFang = ITEMS.register("tarantulafang", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * SwordItem adds the 3 to the tier's attack bonus and the -1.7f to the player's base attack
     * speed. With diamond's bonus of 3 and the base damage of 1, the sword deals 3 + 3 + 1 = 7,
     * and 4 - 1.7 gives 2.3 attacks per second.
     */
    public static final RegistryObject<Item> FangSword = ITEMS.register("fangsword", () ->
            new SwordItem(Tiers.DIAMOND, 3, -1.7f, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab).m_41503_(1562)));
    public static final RegistryObject<Item> WrappedStick = ITEMS.register("wrappedstick", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * Inside the supplier, new Antidote names the imported CustomItems.Antidote class rather than
     * this field of the same name, because a new expression takes a type. The item's behaviour
     * lives in that class; this line only fixes its properties, passing 25 to both m_41503_ and
     * m_41499_.
     */
    public static final RegistryObject<Item> Antidote = ITEMS.register("antidote", () ->
            new Antidote(new Item.Properties().m_41503_(25).m_41499_(25).m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * This is a separate plain item in the tab, and nothing in this class links it to Antidote.
     */
    public static final RegistryObject<Item> EmptyAntidote = ITEMS.register("emptyantidote", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**** Music Discs ****/
    public static final RegistryObject<Item> Record_Silk_Prototype = ITEMS.register("record_silk_prototype",
            () -> new RecordItem( 4, ModSounds.RECORD_SILK_PROTOTYPE,
                    (new Item.Properties()).m_41487_(1)
                            .m_41491_(ModCreativeModeTab.Tarantula_Tab).m_41497_(Rarity.RARE), 156));

    /**** Advancements ****/
    public static final RegistryObject<Item> TBookTest = ITEMS.register("tbooktest", () ->
            new Item(new Item.Properties()));

    /**
     * Like TBookTest above it, this item gets bare properties with no Tarantula_Tab, so it does
     * not appear in the mod's creative tab. Its id is "tarantula:bita", which differs from the
     * field name, so data files that refer to it must use the id.
     */
    public static final RegistryObject<Item> BitAdvancement = ITEMS.register("bita", () ->
            new Item(new Item.Properties()));

    /**
     * This item is also left out of the tab, and its id is "tarantula:itchyhairs".
     */
    public static final RegistryObject<Item> ItchyAdvancement = ITEMS.register("itchyhairs", () ->
            new Item(new Item.Properties()));

    /**** Molt Items ****/
    public static final RegistryObject<Item> GpulchraMolt = ITEMS.register("gpulchramolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    /**
     * Every molt item has the same shape: a plain Item in the tab whose id is the lowercased
     * species name plus "molt". Adding one for a new species means copying this pair of lines with
     * a new id and field.
     */
    public static final RegistryObject<Item> HpulchripesMolt = ITEMS.register("hpulchripesmolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> DpentalorisMolt = ITEMS.register("dpentalorismolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> BsmithiMolt = ITEMS.register("bsmithimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> AbreyeriMolt = ITEMS.register("abreyerimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> AchalcodesMolt = ITEMS.register("achalcodesmolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> ClividusMolt = ITEMS.register("clividusmolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> PmetallicaMolt = ITEMS.register("pmetallicamolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> MbalfouriMolt = ITEMS.register("mbalfourimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> BboehmeiMolt = ITEMS.register("bboehmeimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> CdarlingiMolt = ITEMS.register("cdarlingimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> TseladoniaMolt = ITEMS.register("tseladoniamolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> HmaculataMolt = ITEMS.register("hmaculatamolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> PmurinusMolt = ITEMS.register("pmurinusmolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> BsimoroxigorumMolt = ITEMS.register("bsimoroxigorummolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> TblondiMolt = ITEMS.register("tblondimolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> AgeniculataMolt = ITEMS.register("ageniculatamolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> PirminiaMolt = ITEMS.register("pirminiamolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));
    public static final RegistryObject<Item> EcyanognathusMolt = ITEMS.register("ecyanognathusmolt", () ->
            new Item(new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**** Spawn Eggs ****/
    public static final RegistryObject<Item> GBLB_SPAWN_EGG = ITEMS.register("gblb_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.GBLB, 0xFFFF00, 0x6CFF, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**
     * ForgeSpawnEggItem takes the RegistryObject itself as a supplier instead of calling get().
     * The entity type is therefore resolved later and need not be registered before items. The two
     * ints are the egg's base and spot colours as 0xRRGGBB. Short literals are zero-padded, so
     * 0x0000 here is black 0x000000, and 0x6CFF above reads as 0x006CFF.
     */
    public static final RegistryObject<Item> GPULCHRA_SPAWN_EGG = ITEMS.register("gpulchra_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Gpulchra, 0x323232, 0x0000, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> BSMITHI_SPAWN_EGG = ITEMS.register("bsmithi_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Bsmithi, 0x000000, 0xFF0000, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> ABREYERI_SPAWN_EGG = ITEMS.register("abreyeri_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Abreyeri, 0xffbc00, 0xb88d00, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> DPENTALORIS_SPAWN_EGG = ITEMS.register("dpentaloris_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Dpentaloris, 0x1e1e1e, 0xff6a1e, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> ACHALCODES_SPAWN_EGG = ITEMS.register("achalcodes_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Achalcodes, 0xE5BF93, 0x1e1e1e, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> CLIVIDUS_SPAWN_EGG = ITEMS.register("clividus_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Clividus, 0x2f329f, 0x2f8c8e, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> PMETALLICA_SPAWN_EGG = ITEMS.register("pmetallica_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Pmetallica, 0x2f32f1, 0xffffff, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**
     * The spot colour 0xc8 is 0x0000C8, a colour with only the blue channel set, at 200 of 255.
     */
    public static final RegistryObject<Item> MBALFOURI_SPAWN_EGG = ITEMS.register("mbalfouri_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Mbalfouri, 0xffffa0, 0xc8, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> BBOEHMEI_SPAWN_EGG = ITEMS.register("bboehmei_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Bboehmei, 0xff0000, 0x130d15, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> CDARLINGI_SPAWN_EGG = ITEMS.register("cdarlingi_spawn_egg", () ->
            new ForgeSpawnEggItem(ModEntityTypes.Cdarlingi, 0x838075, 0x3C392D, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**
     * Every entity type given an egg here also receives attributes in ModEventBusEvents. A new egg
     * needs a matching entry there, or the spawned mob lacks its attributes.
     */
    public static final RegistryObject<Item> TSELADONIA_SPAWN_EGG = ITEMS.register("tseladonia_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Tseladonia, 0xffffec, 0x5B00FF, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> HMACULATA_SPAWN_EGG = ITEMS.register("hmaculata_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Hmaculata, 0xD1CFCF, 0x7D7D7D, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> PMURINUS_SPAWN_EGG = ITEMS.register("pmurinus_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Pmurinus, 0xe87900, 0xad5f00, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> BSIMOROXIGORUM_SPAWN_EGG = ITEMS.register("bsimoroxigorum_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Bsimoroxigorum, 0xffffab, 0x6464FF, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> TBLONDI_SPAWN_EGG = ITEMS.register("tblondi_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Tblondi, 0x54402c, 0x6b5331, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> AGENICULATA_SPAWN_EGG = ITEMS.register("ageniculata_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Ageniculata, 0x000000, 0xffffff, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    public static final RegistryObject<Item> PIRMINIA_SPAWN_EGG = ITEMS.register("pirminia_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Pirminia, 0x000000, 0xff7d00, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**
     * This is the last egg, and its entity type is likewise one of the nineteen listed in
     * ModEventBusEvents.
     */
    public static final RegistryObject<Item> ECYANOGNATHUS_SPAWN_EGG = ITEMS.register("ecyanognathus_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.Ecyanognathus, 0x47413b, 0x3453b7, new Item.Properties().m_41491_(ModCreativeModeTab.Tarantula_Tab)));

    /**
     * Call this once, with the mod event bus, before Forge's registration phase. If it is skipped,
     * no item here is registered, and every get() on these fields fails, including the tab icon's
     * Liko lookup.
     */
    public static void register(IEventBus eventBus) {
        // ITEMS adds its own listener to the bus, and the suppliers above run inside that listener
        // rather than at this call.
        ITEMS.register(eventBus);
    }
}
