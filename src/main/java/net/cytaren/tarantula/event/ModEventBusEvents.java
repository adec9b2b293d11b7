/*
 * Gives each of the mod's nineteen custom entity types its attribute set when Forge asks for
 * default attributes. The annotation wires the class to the mod event bus. Its one static handler
 * takes EntityAttributeCreationEvent and pairs each type from ModEntityTypes with the value
 * returned by the matching entity class's static setAttributes(). The same nineteen types receive
 * spawn eggs in ModItems.
 */
package net.cytaren.tarantula.event;

import net.cytaren.tarantula.entity.ModEntityTypes;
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
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The MOD bus is required because EntityAttributeCreationEvent is fired there; on the game bus the
 * handler would never run. The modid matches the namespace used by the item register in ModItems.
 */
@Mod.EventBusSubscriber(modid = "tarantula", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * This method is static because the annotation registers the class, not an instance, so Forge
     * only picks up static handlers here.
     */
    @SubscribeEvent
    public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
        // Calling get() is valid at this point because entity types are registered before this
        // event fires. Each living entity type needs an entry; a type left out would lack default
        // attributes when it is spawned.
        event.put(ModEntityTypes.GBLB.get(), GBLBEntity.setAttributes());
        event.put(ModEntityTypes.Gpulchra.get(), GpulchraEntity.setAttributes());
        event.put(ModEntityTypes.Bsmithi.get(), BsmithiEntity.setAttributes());
        event.put(ModEntityTypes.Abreyeri.get(), AbreyeriEntity.setAttributes());
        event.put(ModEntityTypes.Dpentaloris.get(), DpentalorisEntity.setAttributes());
        event.put(ModEntityTypes.Achalcodes.get(), AchalcodesEntity.setAttributes());
        event.put(ModEntityTypes.Clividus.get(), ClividusEntity.setAttributes());
        event.put(ModEntityTypes.Pmetallica.get(), PmetallicaEntity.setAttributes());
        event.put(ModEntityTypes.Mbalfouri.get(), MbalfouriEntity.setAttributes());
        event.put(ModEntityTypes.Bboehmei.get(), BboehmeiEntity.setAttributes());
        event.put(ModEntityTypes.Cdarlingi.get(), CdarlingiEntity.setAttributes());
        event.put(ModEntityTypes.Tseladonia.get(), TseladoniaEntity.setAttributes());
        event.put(ModEntityTypes.Hmaculata.get(), HmaculataEntity.setAttributes());
        event.put(ModEntityTypes.Pmurinus.get(), PmurinusEntity.setAttributes());
        event.put(ModEntityTypes.Bsimoroxigorum.get(), BsimoroxigorumEntity.setAttributes());
        event.put(ModEntityTypes.Tblondi.get(), TblondiEntity.setAttributes());
        event.put(ModEntityTypes.Ageniculata.get(), AgeniculataEntity.setAttributes());
        event.put(ModEntityTypes.Pirminia.get(), PirminiaEntity.setAttributes());
        event.put(ModEntityTypes.Ecyanognathus.get(), EcyanognathusEntity.setAttributes());
    }
}
