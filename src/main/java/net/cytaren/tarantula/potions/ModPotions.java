/*
 * Declares five potions in the "tarantula" namespace through a Forge DeferredRegister. Each
 * supplier builds a Potion holding one MobEffectInstance of a mod effect. No Potion is constructed
 * until register(bus) attaches POTIONS to a bus and the registry event runs the suppliers.
 */
package net.cytaren.tarantula.potions;

import net.cytaren.tarantula.effect.ModEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {

    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(
            ForgeRegistries.POTIONS, "tarantula"
    );

    /**
     * MobEffectInstance takes the duration in ticks and a zero-based amplifier. At 20 ticks per
     * second, 400 ticks lasts 20 seconds, and amplifier 1 shows as level II.
     */
    public static final RegistryObject<Potion> ITCHYHAIRS_POTION
            = POTIONS.register("itchyhairs_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 400, 1)));

    /**
     * 600 ticks lasts 30 seconds, and amplifier 2 shows as level III, so this is the stronger
     * ITCHYHAIRS potion.
     */
    public static final RegistryObject<Potion> ITCHYHAIRS_POTION2
            = POTIONS.register("itchyhairs_potion2",
            () -> new Potion(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 600, 2)));

    /**
     * 200 ticks lasts 10 seconds at amplifier 0 (level I). The two potions below match this and
     * differ only in their effect.
     */
    public static final RegistryObject<Potion> ENVENOMATED_POTION
            = POTIONS.register("envenomated_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.ENVENOMATED.get(), 200, 0)));

    public static final RegistryObject<Potion> HENVENOMATED_POTION
            = POTIONS.register("henvenomated_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.HEAVYENVENOMATED.get(), 200, 0)));

    public static final RegistryObject<Potion> LENVENOMATED_POTION
            = POTIONS.register("lenvenomated_potion",
            () -> new Potion(new MobEffectInstance(ModEffects.LETHALENVENOMATED.get(), 200, 0)));

    /**
     * Must be given the bus during mod setup. Until the registry event fires, the RegistryObject
     * fields above hold no Potion.
     */
    public static void register(IEventBus bus){
        POTIONS.register(bus);

    }
}
