/*
 * Declares the mod's single enchantment, UrticatingArmor, in a Forge DeferredRegister under
 * "tarantula", built with VERY_RARE rarity and the four armor slots. register(eventBus) must run
 * during setup before ModEnchantments.UrticatingArmor.get() is called, which
 * UrticatingArmor.m_7675_ does on every trigger.
 */
package net.cytaren.tarantula.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "tarantula");

    /**
     * Passed as the applicable slots of UrticatingArmor.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Holds the same four slots as ARMOR_SLOTS.
     */
    private static final EquipmentSlot[] All_SLOTS = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Not final, so reassigning it would change which enchantment UrticatingArmor.m_7675_ looks up
     * through EnchantmentHelper.m_44906_.
     */
    public static RegistryObject<Enchantment> UrticatingArmor =
            ENCHANTMENTS.register("urticatingarmor", () -> new UrticatingArmor(
                    Enchantment.Rarity.VERY_RARE,
                    ARMOR_SLOTS));

    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }

}
