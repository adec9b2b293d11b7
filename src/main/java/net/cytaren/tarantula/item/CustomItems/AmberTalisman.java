/*
 * A talisman item that gives its user two mob effects and plays a sound. m_7203_ registers 1300
 * under this item on the player's m_36335_, plays SoundEvents.f_144243_ at the player's position
 * and then passes the hand to ItemUtils.m_150959_. m_5922_ applies the effects and, only for a
 * ServerPlayer, fires a criteria trigger and records a stat.
 */
package net.cytaren.tarantula.item.CustomItems;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AmberTalisman extends Item {
    public AmberTalisman(Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    public ItemStack m_5922_(@NotNull ItemStack pStack, @NotNull Level pLevel, @NotNull LivingEntity pEntityLiving) {
        // The arguments are effect, duration in ticks and amplifier, so this effect lasts only 2
        // ticks, at amplifier 5.
        pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 2,5));
        // Amplifier 1 is level II of the effect, held for 300 ticks.
        pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300,1));
        // Only a ServerPlayer gets the trigger and stat; any other entity just keeps the effects.
        if (pEntityLiving instanceof ServerPlayer serverplayer) {
            CriteriaTriggers.f_10592_.m_23682_(serverplayer, pStack);
            serverplayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        // The stack is handed back with its count untouched, so nothing is used up here.
        return pStack;
    }
    public int m_8105_(@NotNull ItemStack pStack) {
        return 1;
    }
    @NotNull
    public UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.NONE;
    }
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        // The entry is keyed by this item, so it applies to every AmberTalisman stack the player
        // holds.
        pPlayer.m_36335_().m_41524_(this, 1300);
        // Pitch is 0.4 divided by (random × 0.4 + 0.8): a random of 0 gives 0.5, and a random of 1
        // gives about 0.33.
        pLevel.m_6263_(null, pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 4.0F, 0.4F / (pLevel.m_213780_().m_188501_() * 0.4F + 0.8F));
        return ItemUtils.m_150959_(pLevel, pPlayer, pHand);
    }
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets its own FluidBucketWrapper, built around that stack.
        return new FluidBucketWrapper(stack);
    }
}
