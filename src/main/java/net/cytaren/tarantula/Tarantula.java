/*
 * Bootstraps the mod: FML runs the constructor once, and it hands each content registry the mod
 * event bus, queues commonSetup, initializes GeckoLib and joins the Forge game bus. Registry
 * entries exist only after Forge fires its registry events, so every RegistryObject.get() here
 * waits for a later phase. In commonSetup, molts and fangs become brewing chains, and
 * ClientModEvents binds each spider entity type to its renderer during client setup.
 */
package net.cytaren.tarantula;

import com.mojang.logging.LogUtils;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.enchantment.ModEnchantments;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.client.AbreyeriRenderer;
import net.cytaren.tarantula.entity.client.AchalcodesRenderer;
import net.cytaren.tarantula.entity.client.AgeniculataRenderer;
import net.cytaren.tarantula.entity.client.BboehmeiRenderer;
import net.cytaren.tarantula.entity.client.BsimoroxigorumRenderer;
import net.cytaren.tarantula.entity.client.BsmithiRenderer;
import net.cytaren.tarantula.entity.client.CdarlingiRenderer;
import net.cytaren.tarantula.entity.client.ClividusRenderer;
import net.cytaren.tarantula.entity.client.DpentalorisRenderer;
import net.cytaren.tarantula.entity.client.EcyanognathusRenderer;
import net.cytaren.tarantula.entity.client.GBLBRenderer;
import net.cytaren.tarantula.entity.client.GpulchraRenderer;
import net.cytaren.tarantula.entity.client.HmaculataRenderer;
import net.cytaren.tarantula.entity.client.MbalfouriRenderer;
import net.cytaren.tarantula.entity.client.PirminiaRenderer;
import net.cytaren.tarantula.entity.client.PmetallicaRenderer;
import net.cytaren.tarantula.entity.client.PmurinusRenderer;
import net.cytaren.tarantula.entity.client.TblondiRenderer;
import net.cytaren.tarantula.entity.client.TseladoniaRenderer;
import net.cytaren.tarantula.item.ModItems;
import net.cytaren.tarantula.potions.ModPotions;
import net.cytaren.tarantula.sound.ModSounds;
import net.cytaren.tarantula.util.BetterBrewingRecipe;
import net.cytaren.tarantula.villager.ModVillagers;
import net.cytaren.tarantula.world.structure.ModStructures;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib3.GeckoLib;

@Mod(Tarantula.MODID)
public class Tarantula {
    /**
     * Also the namespace of ModBlocks' DeferredRegister, so every block and block item registered
     * there is prefixed with tarantula.
     */
    public static final String MODID = "tarantula";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Tarantula(){
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each call attaches a DeferredRegister to the mod bus. The entries are built only when
        // Forge fires the registry events, so these calls must run now, during construction,
        // before those events.
        ModItems.register(modEventBus);
        // Touching ModBlocks runs its static initializers, which also add one block item per block
        // to ModItems.ITEMS. ITEMS is already on the bus from the line above and accepts entries
        // until the item registry event fires.
        ModBlocks.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModEffects.register(modEventBus);
        ModPotions.register(modEventBus);
        ModEnchantments.register(modEventBus);
        ModStructures.register(modEventBus);
        ModSounds.register(modEventBus);
        ModVillagers.register(modEventBus);

        // commonSetup runs after the registries are filled, so its get() calls find their entries;
        // made in this constructor, they would throw.
        modEventBus.addListener(this::commonSetup);

        GeckoLib.initialize();
        // Puts this instance on the game bus for @SubscribeEvent methods, apart from the mod bus
        // used above.
        MinecraftForge.EVENT_BUS.register(this);

    }
    /**
     * Builds two brewing chains on Potions.f_43602_: molts lead to ITCHYHAIRS_POTION and then
     * ITCHYHAIRS_POTION2, and TarantulaFang steps through three envenomated potions.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {

        // Each recipe is given a potion, an item, then a potion; here six molts each pair the same
        // base potion with the same ITCHYHAIRS_POTION.
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.GpulchraMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.DpentalorisMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.BsmithiMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.BboehmeiMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.AchalcodesMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.AgeniculataMolt.get(), ModPotions.ITCHYHAIRS_POTION.get()));
        // TblondiMolt alone pairs the base directly with ITCHYHAIRS_POTION2 and has no
        // ITCHYHAIRS_POTION recipe below.
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.TblondiMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));

        // Second tier: the same six molts on ITCHYHAIRS_POTION give ITCHYHAIRS_POTION2, so
        // GpulchraMolt used twice on the base reaches it in two brews, while TblondiMolt gets
        // there in one.
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.GpulchraMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.DpentalorisMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.BsmithiMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.BboehmeiMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.AchalcodesMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ITCHYHAIRS_POTION.get(), ModItems.AgeniculataMolt.get(), ModPotions.ITCHYHAIRS_POTION2.get()));

        // TarantulaFang is the only ingredient in this chain and each output is the next input:
        // three brews from the base give ENVENOMATED, then HENVENOMATED, then LENVENOMATED.
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(Potions.f_43602_, ModItems.TarantulaFang.get(), ModPotions.ENVENOMATED_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.ENVENOMATED_POTION.get(), ModItems.TarantulaFang.get(), ModPotions.HENVENOMATED_POTION.get()));
        BrewingRecipeRegistry.addRecipe(new BetterBrewingRecipe(ModPotions.HENVENOMATED_POTION.get(), ModItems.TarantulaFang.get(), ModPotions.LENVENOMATED_POTION.get()));
    }

    /**
     * FML picks up this nested class by its annotation and subscribes its static methods to the
     * mod bus, where FMLClientSetupEvent is posted.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Each line hands EntityRenderers an entity type and a constructor reference for its
            // renderer; get() succeeds because client setup follows registration.
            EntityRenderers.m_174036_(ModEntityTypes.GBLB.get(), GBLBRenderer::new);

            // GBLB above has no egg sac in ModBlocks, while every type from here down matches an
            // Egg_Sac_ block there by name.
            EntityRenderers.m_174036_(ModEntityTypes.Gpulchra.get(), GpulchraRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Bsmithi.get(), BsmithiRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Abreyeri.get(), AbreyeriRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Dpentaloris.get(), DpentalorisRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Achalcodes.get(), AchalcodesRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Clividus.get(), ClividusRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Pmetallica.get(), PmetallicaRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Mbalfouri.get(), MbalfouriRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Bboehmei.get(), BboehmeiRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Cdarlingi.get(), CdarlingiRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Tseladonia.get(), TseladoniaRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Hmaculata.get(), HmaculataRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Pmurinus.get(), PmurinusRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Bsimoroxigorum.get(), BsimoroxigorumRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Tblondi.get(), TblondiRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Ageniculata.get(), AgeniculataRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Pirminia.get(), PirminiaRenderer::new);

            EntityRenderers.m_174036_(ModEntityTypes.Ecyanognathus.get(), EcyanognathusRenderer::new);

        }
    }
}
