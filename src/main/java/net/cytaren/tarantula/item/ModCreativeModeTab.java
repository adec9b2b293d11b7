/*
 * Defines the mod's single creative tab, labelled "tarantulatab", whose overridden m_6976_ builds
 * a fresh Liko stack on every call, so it needs items already registered.
 */
package net.cytaren.tarantula.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModCreativeModeTab {
    public static final CreativeModeTab Tarantula_Tab = new CreativeModeTab("tarantulatab") {
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(ModItems.Liko.get());
        }
    };
}
