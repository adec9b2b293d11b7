/*
 * Registers nineteen entity types in a Forge DeferredRegister under the "tarantula" namespace,
 * each built inside a supplier from EntityType.Builder. Every builder starts from the matching
 * entity class's constructor reference with MobCategory.CREATURE, passes a pair of floats to
 * m_20699_, and ends in m_20712_ with a "tarantula:<name>" string. Seventeen types pass 0.8 and
 * 0.6, while Tseladonia and Tblondi pass other pairs. register(eventBus) must run during mod setup
 * before any field's get() is called.
 */
package net.cytaren.tarantula.entity;

import net.cytaren.tarantula.entity.custom.AbreyeriEntity;
import net.cytaren.tarantula.entity.custom.AchalcodesEntity;
import net.cytaren.tarantula.entity.custom.AgeniculataEntity;
import net.cytaren.tarantula.entity.custom.BboehmeiEntity;
import net.cytaren.tarantula.entity.custom.BsimoroxigorumEntity;
import net.cytaren.tarantula.entity.custom.BsmithiEntity;
import net.cytaren.tarantula.entity.custom.CdarlingiEntity;
import net.cytaren.tarantula.entity.custom.ClividusEntity;
import net.cytaren.tarantula.entity.custom.DpentalorisEntity;
import net.cytaren.tarantula.entity.custom.EcyanognathusEntity;
import net.cytaren.tarantula.entity.custom.GBLBEntity;
import net.cytaren.tarantula.entity.custom.GpulchraEntity;
import net.cytaren.tarantula.entity.custom.HmaculataEntity;
import net.cytaren.tarantula.entity.custom.MbalfouriEntity;
import net.cytaren.tarantula.entity.custom.PirminiaEntity;
import net.cytaren.tarantula.entity.custom.PmetallicaEntity;
import net.cytaren.tarantula.entity.custom.PmurinusEntity;
import net.cytaren.tarantula.entity.custom.TblondiEntity;
import net.cytaren.tarantula.entity.custom.TseladoniaEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    /**
     * The handles below resolve only after this register has been attached to the bus and the
     * entity-type registry has been populated.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tarantula");

    /**
     * Each entry repeats this template. The constructor reference is the factory the builder
     * keeps, the category is CREATURE, 0.8 and 0.6 go to m_20699_, and the ResourceLocation's
     * toString gives "namespace:path", here "tarantula:gblb". The builder chain runs inside the
     * supplier, so the EntityType is created when the registry is populated, not when
     * ModEntityTypes loads.
     */
    public static final RegistryObject<EntityType<GBLBEntity>> GBLB =
            ENTITY_TYPES.register("gblb", () -> EntityType.Builder.m_20704_(GBLBEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "gblb").toString()));

    /**
     * Same category and float pair as GBLB; only the entity class and the name "gpulchra" differ.
     */
    public static final RegistryObject<EntityType<GpulchraEntity>> Gpulchra =
            ENTITY_TYPES.register("gpulchra", () -> EntityType.Builder.m_20704_(GpulchraEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "gpulchra").toString()));

    /**
     * Same template, with the id string "tarantula:bsmithi".
     */
    public static final RegistryObject<EntityType<BsmithiEntity>> Bsmithi =
            ENTITY_TYPES.register("bsmithi", () -> EntityType.Builder.m_20704_(BsmithiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "bsmithi").toString()));

    /**
     * Same template, with the id string "tarantula:abreyeri".
     */
    public static final RegistryObject<EntityType<AbreyeriEntity>> Abreyeri =
            ENTITY_TYPES.register("abreyeri", () -> EntityType.Builder.m_20704_(AbreyeriEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "abreyeri").toString()));

    public static final RegistryObject<EntityType<DpentalorisEntity>> Dpentaloris =
            ENTITY_TYPES.register("dpentaloris", () -> EntityType.Builder.m_20704_(DpentalorisEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "dpentaloris").toString()));

    public static final RegistryObject<EntityType<AchalcodesEntity>> Achalcodes =
            ENTITY_TYPES.register("achalcodes", () -> EntityType.Builder.m_20704_(AchalcodesEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "achalcodes").toString()));

    public static final RegistryObject<EntityType<ClividusEntity>> Clividus =
            ENTITY_TYPES.register("clividus", () -> EntityType.Builder.m_20704_(ClividusEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "clividus").toString()));

    /**
     * Same template, with the id string "tarantula:pmetallica".
     */
    public static final RegistryObject<EntityType<PmetallicaEntity>> Pmetallica =
            ENTITY_TYPES.register("pmetallica", () -> EntityType.Builder.m_20704_(PmetallicaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "pmetallica").toString()));

    public static final RegistryObject<EntityType<MbalfouriEntity>> Mbalfouri =
            ENTITY_TYPES.register("mbalfouri", () -> EntityType.Builder.m_20704_(MbalfouriEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "mbalfouri").toString()));

    public static final RegistryObject<EntityType<BboehmeiEntity>> Bboehmei =
            ENTITY_TYPES.register("bboehmei", () -> EntityType.Builder.m_20704_(BboehmeiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "bboehmei").toString()));

    public static final RegistryObject<EntityType<CdarlingiEntity>> Cdarlingi =
            ENTITY_TYPES.register("cdarlingi", () -> EntityType.Builder.m_20704_(CdarlingiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "cdarlingi").toString()));

    /**
     * Passes 0.4 and 0.3 to m_20699_, half the 0.8 and 0.6 that most other entries pass.
     */
    public static final RegistryObject<EntityType<TseladoniaEntity>> Tseladonia =
            ENTITY_TYPES.register("tseladonia", () -> EntityType.Builder.m_20704_(TseladoniaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.4F, 0.3F).m_20712_(new ResourceLocation("tarantula", "tseladonia").toString()));

    public static final RegistryObject<EntityType<HmaculataEntity>> Hmaculata =
            ENTITY_TYPES.register("hmaculata", () -> EntityType.Builder.m_20704_(HmaculataEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "hmaculata").toString()));

    public static final RegistryObject<EntityType<PmurinusEntity>> Pmurinus =
            ENTITY_TYPES.register("pmurinus", () -> EntityType.Builder.m_20704_(PmurinusEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "pmurinus").toString()));

    /**
     * Same template, with the id string "tarantula:bsimoroxigorum".
     */
    public static final RegistryObject<EntityType<BsimoroxigorumEntity>> Bsimoroxigorum =
            ENTITY_TYPES.register("bsimoroxigorum", () -> EntityType.Builder.m_20704_(BsimoroxigorumEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "bsimoroxigorum").toString()));

    /**
     * Passes 0.9 and 0.7 to m_20699_, the largest pair in this class.
     */
    public static final RegistryObject<EntityType<TblondiEntity>> Tblondi =
            ENTITY_TYPES.register("tblondi", () -> EntityType.Builder.m_20704_(TblondiEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 0.7F).m_20712_(new ResourceLocation("tarantula", "tblondii").toString()));

    public static final RegistryObject<EntityType<AgeniculataEntity>> Ageniculata =
            ENTITY_TYPES.register("ageniculata", () -> EntityType.Builder.m_20704_(AgeniculataEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "ageniculata").toString()));

    public static final RegistryObject<EntityType<PirminiaEntity>> Pirminia =
            ENTITY_TYPES.register("pirminia", () -> EntityType.Builder.m_20704_(PirminiaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "pirminia").toString()));

    /**
     * Last entry, same template, with the id string "tarantula:ecyanognathus".
     */
    public static final RegistryObject<EntityType<EcyanognathusEntity>> Ecyanognathus =
            ENTITY_TYPES.register("ecyanognathus", () -> EntityType.Builder.m_20704_(EcyanognathusEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.8F, 0.6F).m_20712_(new ResourceLocation("tarantula", "ecyanognathus").toString()));
    /**
     * Must be called with the mod event bus. Until then none of the suppliers above run, and get()
     * on these handles cannot resolve.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

}
