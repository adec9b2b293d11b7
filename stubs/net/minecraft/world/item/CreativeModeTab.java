// Stand-in for Minecraft's CreativeModeTab (not the game): a tab whose icon is made once, when first asked for.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    private ItemStack icon;

    public CreativeModeTab(String label) {
    }

    public abstract ItemStack m_6976_();

    public ItemStack getIconItem() {
        if (icon == null) {
            icon = m_6976_();
        }
        return icon;
    }
}
