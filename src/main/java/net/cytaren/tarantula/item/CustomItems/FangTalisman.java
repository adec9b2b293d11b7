/*
 * A talisman item that gives its user a single mob effect. m_7203_ registers 2400 under this item
 * on the player's m_36335_, plays SoundEvents.f_144243_ at the player's position and then passes
 * the hand to ItemUtils.m_150959_. m_5922_ applies MobEffects.f_19600_ and, for a ServerPlayer,
 * also fires a criteria trigger and adds to the item's stat.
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

public class FangTalisman extends Item {
    public FangTalisman(Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    public ItemStack m_5922_(@NotNull ItemStack pStack, @NotNull Level pLevel, @NotNull LivingEntity pEntityLiving) {
        // Lasts 1200 ticks at amplifier 1, which is level II.
        pEntityLiving.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1200,1));
        // Non-player entities skip the trigger and stat.
        if (pEntityLiving instanceof ServerPlayer serverplayer) {
            CriteriaTriggers.f_10592_.m_23682_(serverplayer, pStack);
            serverplayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        // The count is unchanged, so the talisman is never consumed.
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
        // 2400 is the value registered for this item, against 1300 on the amber talisman.
        pPlayer.m_36335_().m_41524_(this, 2400);
        // The pitch is randomised the same way as on the amber talisman, between about 0.33 and
        // 0.5.
        pLevel.m_6263_(null, pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 4.0F, 0.4F / (pLevel.m_213780_().m_188501_() * 0.4F + 0.8F));
        return ItemUtils.m_150959_(pLevel, pPlayer, pHand);
    }
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets a FluidBucketWrapper around itself, as on the amber talisman.
        return new FluidBucketWrapper(stack);
    }

}
