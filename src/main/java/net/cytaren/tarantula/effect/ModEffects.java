/*
 * Declares the mod's MobEffect instances in a Forge DeferredRegister under the "tarantula"
 * namespace. Each RegistryObject field is a handle whose supplier builds the effect when the
 * registry is populated. register(eventBus) must be called with the mod event bus during setup, or
 * the handles never resolve.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    /**
     * Each entry below joins this register, and the namespace plus the entry name forms its id,
     * for example "tarantula:itchyhairs".
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tarantula");



    /**
     * Multiplier 0.0 makes ItchyHairs.m_7048_ return 0 at every amplifier. UrticatingArmor.m_7675_
     * applies this effect to living attackers.
     */
    public static final RegistryObject<MobEffect> ITCHYHAIRS = MOB_EFFECTS.register("itchyhairs",
            () -> new ItchyHairs(MobEffectCategory.HARMFUL, 8553090, 0.0D));

    /**
     * All three envenomated variants share the HARMFUL category and the color value 16711680. They
     * differ only in the thresholds and amounts coded in their own classes.
     */
    public static final RegistryObject<MobEffect> ENVENOMATED = MOB_EFFECTS.register("envenomated",
            () -> new Envenomated(MobEffectCategory.HARMFUL, 16711680));

    public static final RegistryObject<MobEffect> HEAVYENVENOMATED = MOB_EFFECTS.register("heavyenvenomated",
            () -> new HeavyEnvenomated(MobEffectCategory.HARMFUL, 16711680));

    public static final RegistryObject<MobEffect> LETHALENVENOMATED = MOB_EFFECTS.register("lethalenvenomated",
            () -> new LethalEnvenomated(MobEffectCategory.HARMFUL, 16711680));

    /**
     * Read by StringEntanglement, which traps the target it hits.
     */
    public static final RegistryObject<MobEffect> Trapped = MOB_EFFECTS.register("trapped",
            () -> new Trapped(MobEffectCategory.HARMFUL, 16777215));

    /**
     * Attaches the deferred register to the given bus so the suppliers above run when the registry
     * is populated.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
