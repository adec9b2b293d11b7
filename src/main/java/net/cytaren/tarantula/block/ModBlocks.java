/*
 * Declares the mod's blocks as RegistryObject handles in one DeferredRegister and pairs each with
 * a block item in ModItems.ITEMS through registerBlock. Static field initializers run in
 * declaration order when the class is first touched, each queuing only a supplier. No block is
 * built until Forge fires the block registry event, and no block item until the item event.
 * register must be called with the mod bus during mod construction, or none of these entries are
 * created and each field's get() throws.
 */
package net.cytaren.tarantula.block;

import java.util.function.Supplier;

import net.cytaren.tarantula.Tarantula;
import net.cytaren.tarantula.block.custom.Egg_Sac;
import net.cytaren.tarantula.block.custom.Egg_Sac_Abreyeri;
import net.cytaren.tarantula.block.custom.Egg_Sac_Achalcodes;
import net.cytaren.tarantula.block.custom.Egg_Sac_Ageniculata;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bboehmei;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bsimoroxigorum;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bsmithi;
import net.cytaren.tarantula.block.custom.Egg_Sac_Cdarlingi;
import net.cytaren.tarantula.block.custom.Egg_Sac_Clividus;
import net.cytaren.tarantula.block.custom.Egg_Sac_Dpentaloris;
import net.cytaren.tarantula.block.custom.Egg_Sac_Ecyanognathus;
import net.cytaren.tarantula.block.custom.Egg_Sac_Gpulchra;
import net.cytaren.tarantula.block.custom.Egg_Sac_Hmaculata;
import net.cytaren.tarantula.block.custom.Egg_Sac_Mbalfouri;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pirminia;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pmetallica;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pmurinus;
import net.cytaren.tarantula.block.custom.Egg_Sac_Tblondi;
import net.cytaren.tarantula.block.custom.Egg_Sac_Tseladonia;
import net.cytaren.tarantula.block.custom.ModFlammableRotatedPillarBlock;
import net.cytaren.tarantula.block.custom.Silk_Rope;
import net.cytaren.tarantula.block.custom.SilktoString;
import net.cytaren.tarantula.block.custom.TrapdoorBlock;
import net.cytaren.tarantula.item.ModCreativeModeTab;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Entries are namespaced by Tarantula.MODID. A name used twice in this register makes the
     * second register call throw while the class initializes.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,Tarantula.MODID);

    /**
     * Registry names stay lowercase even where the field is mixed case, because resource paths
     * accept only lowercase letters, digits and _ - . /, so "Webbed_Dirt" would be rejected. This
     * one is built as the custom SilktoString class.
     */
    public static final RegistryObject<Block> Webbed_Dirt = registerBlock("webbed_dirt",
            () -> new SilktoString(BlockBehaviour.Properties.m_60939_(Material.f_76314_).m_60978_(3)), ModCreativeModeTab.Tarantula_Tab);

    /**
     * Plain Block with no custom behaviour; everything about it comes from the property chain.
     */
    public static final RegistryObject<Block> Webbed_Sand = registerBlock("webbed_sand",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76317_).m_60978_(3).m_60918_(SoundType.f_56746_)), ModCreativeModeTab.Tarantula_Tab);

    /**
     * The seven webbed logs use identical suppliers and differ only by registry name. Each lambda
     * makes its own Properties builder, so editing one log's chain leaves the others untouched.
     */
    public static final RegistryObject<Block> Webbed_Jungle_Log = registerBlock("webbed_jungle_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Webbed_Oak_Log = registerBlock("webbed_oak_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Webbed_Acacia_Log = registerBlock("webbed_acacia_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    /**
     * Lookups by id use tarantula:webbed_doak_log, never the field name Webbed_DOak_Log.
     */
    public static final RegistryObject<Block> Webbed_DOak_Log = registerBlock("webbed_doak_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Webbed_Birch_Log = registerBlock("webbed_birch_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Webbed_Spruce_Log = registerBlock("webbed_spruce_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Webbed_Mangrove_Log = registerBlock("webbed_mangrove_log",
            () -> new ModFlammableRotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);

    /**
     * Plain Block like Webbed_Sand, but its m_60978_ argument is 6 against 3 there and it uses a
     * different material and sound.
     */
    public static final RegistryObject<Block> Silk_Block = registerBlock("silk_block",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76272_).m_60978_(6).m_60918_(SoundType.f_56745_)), ModCreativeModeTab.Tarantula_Tab);

    /**
     * The seven trapdoors share one TrapdoorBlock chain that, unlike the logs, ends in m_60910_(),
     * and they differ by registry name only.
     */
    public static final RegistryObject<Block> Trapdoor_Oak = registerBlock("trapdoor_oak",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_Acacia = registerBlock("trapdoor_acacia",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_Spruce = registerBlock("trapdoor_spruce",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_Jungle = registerBlock("trapdoor_jungle",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_DOak = registerBlock("trapdoor_doak",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_Birch = registerBlock("trapdoor_birch",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Trapdoor_Mangrove = registerBlock("trapdoor_mangrove",
            () -> new TrapdoorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(6).m_60918_(SoundType.f_56736_).m_60910_()), ModCreativeModeTab.Tarantula_Tab);

    /**
     * Passes a fractional 0.5f where other blocks pass whole numbers, and adds m_60955_() before
     * m_60910_(). The field shares its name with the Silk_Rope class: after new the name means the
     * class, but as a plain expression in this class, Silk_Rope resolves to the field.
     */
    public static final RegistryObject<Block> Silk_Rope = registerBlock("silk_rope",
            () -> new Silk_Rope(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60978_(0.5f).m_60918_(SoundType.f_56736_).m_60955_().m_60910_()), ModCreativeModeTab.Tarantula_Tab);

    /**
     * Egg sacs pass no Properties. Block requires them, so each no-arg constructor supplies its
     * own settings, and changes to an egg sac's behaviour belong in its class.
     */
    public static final RegistryObject<Block> Egg_Sac = registerBlock("egg_sac",
            () -> new Egg_Sac(), ModCreativeModeTab.Tarantula_Tab);
    /**
     * Same field-versus-class naming as Silk_Rope, which also holds for Egg_Sac and every other
     * egg sac below.
     */
    public static final RegistryObject<Block> Egg_Sac_Gpulchra = registerBlock("egg_sac_gpulchra",
            () -> new Egg_Sac_Gpulchra(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Dpentaloris = registerBlock("egg_sac_dpentaloris",
            () -> new Egg_Sac_Dpentaloris(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Bsmithi = registerBlock("egg_sac_bsmithi",
            () -> new Egg_Sac_Bsmithi(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Abreyeri = registerBlock("egg_sac_abreyeri",
            () -> new Egg_Sac_Abreyeri(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Achalcodes = registerBlock("egg_sac_achalcodes",
            () -> new Egg_Sac_Achalcodes(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Clividus = registerBlock("egg_sac_clividus",
            () -> new Egg_Sac_Clividus(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Pmetallica = registerBlock("egg_sac_pmetallica",
            () -> new Egg_Sac_Pmetallica(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Mbalfouri = registerBlock("egg_sac_mbalfouri",
            () -> new Egg_Sac_Mbalfouri(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Bboehmei = registerBlock("egg_sac_bboehmei",
            () -> new Egg_Sac_Bboehmei(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Cdarlingi = registerBlock("egg_sac_cdarlingi",
            () -> new Egg_Sac_Cdarlingi(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Tseladonia = registerBlock("egg_sac_tseladonia",
            () -> new Egg_Sac_Tseladonia(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Hmaculata = registerBlock("egg_sac_hmaculata",
            () -> new Egg_Sac_Hmaculata(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Pmurinus = registerBlock("egg_sac_pmurinus",
            () -> new Egg_Sac_Pmurinus(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Bsimoroxigorum = registerBlock("egg_sac_bsimoroxigorum",
            () -> new Egg_Sac_Bsimoroxigorum(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Tblondi = registerBlock("egg_sac_tblondi",
            () -> new Egg_Sac_Tblondi(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Ageniculata = registerBlock("egg_sac_ageniculata",
            () -> new Egg_Sac_Ageniculata(), ModCreativeModeTab.Tarantula_Tab);
    public static final RegistryObject<Block> Egg_Sac_Pirminia = registerBlock("egg_sac_pirminia",
            () -> new Egg_Sac_Pirminia(), ModCreativeModeTab.Tarantula_Tab);
    /**
     * Each species suffix from Egg_Sac_Gpulchra down to here also has an entity renderer bound in
     * Tarantula's client setup.
     */
    public static final RegistryObject<Block> Egg_Sac_Ecyanognathus = registerBlock("egg_sac_ecyanognathus",
            () -> new Egg_Sac_Ecyanognathus(), ModCreativeModeTab.Tarantula_Tab);

    /**
     * Job-site block of the arachnid specialist: ModVillagers builds its PoI from every state of it.
     */
    public static final RegistryObject<Block> Arachnid_Table = registerBlock("arachnid_table",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(4).m_60918_(SoundType.f_56736_)), ModCreativeModeTab.Tarantula_Tab);



    // Registers the block together with a matching block item in the given tab
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block, CreativeModeTab tab) {
        // The block item is created inside its own supplier in registerBlockItem, so block.get() is
        // only called when the item registry fires. Forge fires that after blocks. Calling get()
        // here instead would fail because the block does not exist yet.
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // The item takes the same name, so block and item share an id, for example
        // tarantula:egg_sac for both. They live in separate registries, so the shared name causes
        // no duplicate error.
        registerBlockItem(name, toReturn, tab);
        // Only the block handle reaches the caller; the item handle from registerBlockItem is not
        // stored here.
        return toReturn;
    }

    /**
     * Adds to ModItems.ITEMS while this class initializes, which the Tarantula constructor
     * triggers after ModItems.register has attached ITEMS to the bus. DeferredRegister still
     * accepts entries until its registry event fires.
     */
    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block, CreativeModeTab tab) {
        // A fresh Item.Properties per call keeps items from sharing settings, and every caller in
        // this class passes Tarantula_Tab.
        return ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().m_41491_(tab)));
    }

    /**
     * Called once from the Tarantula constructor with the mod bus, right after ModItems.register.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
