// Stand-in for Minecraft's AxeItem (not the game): only its type matters to the mod.
package net.minecraft.world.item;

public class AxeItem extends Item {
    /** Durability defaults to the tier's uses. */
    public AxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(properties.m_41499_(tier.getUses()));
    }
}
