/*
 * An item that, when use finishes, clears sixteen listed effects from the user and then records a
 * trigger and a stat for server players. For players whose m_150110_().f_35937_ flag is clear, it
 * also calls m_5634_(3.0F) and damages the stack by one. If m_41619_ then reports the stack empty,
 * a new EmptyAntidote stack is handed back in its place. Use is started by delegating to
 * ItemUtils.m_150959_, with a fixed m_8105_ value of 10 and the DRINK animation, and each stack
 * gets a Forge FluidBucketWrapper capability.
 */
package net.cytaren.tarantula.item.CustomItems;

import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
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

public class Antidote extends Item {

    public Antidote(Properties properties) {

        super(properties);

    }

    @NotNull
    @Override

    public ItemStack m_5922_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entityLiving) {

        // Four mod effects, then twelve MobEffects entries, are each checked with m_21023_ and
        // passed to m_21195_ only when that returns true. An entity with none of them is left
        // unchanged by this block.
        if (entityLiving.m_21023_(ModEffects.ENVENOMATED.get())) {
            entityLiving.m_21195_(ModEffects.ENVENOMATED.get());
        }

        if (entityLiving.m_21023_(ModEffects.HEAVYENVENOMATED.get())) {
            entityLiving.m_21195_(ModEffects.HEAVYENVENOMATED.get());
        }

        if (entityLiving.m_21023_(ModEffects.LETHALENVENOMATED.get())) {
            entityLiving.m_21195_(ModEffects.LETHALENVENOMATED.get());
        }

        if (entityLiving.m_21023_(ModEffects.ITCHYHAIRS.get())) {
            entityLiving.m_21195_(ModEffects.ITCHYHAIRS.get());
        }

        if (entityLiving.m_21023_(MobEffects.f_19614_)) {
            entityLiving.m_21195_(MobEffects.f_19614_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19612_)) {
            entityLiving.m_21195_(MobEffects.f_19612_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19594_)) {
            entityLiving.m_21195_(MobEffects.f_19594_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19599_)) {
            entityLiving.m_21195_(MobEffects.f_19599_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19615_)) {
            entityLiving.m_21195_(MobEffects.f_19615_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19602_)) {
            entityLiving.m_21195_(MobEffects.f_19602_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19604_)) {
            entityLiving.m_21195_(MobEffects.f_19604_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19610_)) {
            entityLiving.m_21195_(MobEffects.f_19610_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19613_)) {
            entityLiving.m_21195_(MobEffects.f_19613_);
        }

        if (entityLiving.m_21023_(MobEffects.f_216964_)) {
            entityLiving.m_21195_(MobEffects.f_216964_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19597_)) {
            entityLiving.m_21195_(MobEffects.f_19597_);
        }

        if (entityLiving.m_21023_(MobEffects.f_19590_)) {
            entityLiving.m_21195_(MobEffects.f_19590_);
        }

        // Only ServerPlayer users reach these two calls. The trigger receives the stack before the
        // damage step further down, so it sees the stack as it was when use finished.
        if (entityLiving instanceof ServerPlayer serverplayer) {

            CriteriaTriggers.f_10592_.m_23682_(serverplayer, stack);

            // The stat entry is keyed by this item instance, so each registered Antidote item
            // counts separately.
            serverplayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        // Non-players, and players whose m_150110_().f_35937_ flag is set, skip both the m_5634_
        // call and the stack damage. The callback names the hand that held the item.
        if (entityLiving instanceof Player && !((Player) entityLiving).m_150110_().f_35937_) {
            // m_5634_ runs before the stack is damaged, so it still happens on the use that
            // empties the stack.
            entityLiving.m_5634_(3.0F);
            stack.m_41622_(1, entityLiving, entity ->
                    entity.m_21190_(entity.m_7655_()));
        }

        // When the damage above leaves m_41619_ true, the caller receives a new EmptyAntidote
        // stack. Otherwise it receives the same stack object, possibly damaged. Callers that
        // skipped the damage step get their stack back unchanged, unless m_41619_ already held.
        return stack.m_41619_() ? new ItemStack(ModItems.EmptyAntidote.get()) : stack;

    }

    @Override

    public int m_8105_(@NotNull ItemStack stack) {

        // A constant 10 for every stack; the stack argument is not read.
        return 10;

    }

    @NotNull
    @Override

    public UseAnim m_6164_(@NotNull ItemStack stack) {

        return UseAnim.DRINK;

    }

    @NotNull
    @Override

    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {

        // Passes level, player and hand straight through, so the outcome and the returned holder
        // come entirely from ItemUtils.m_150959_.
        return ItemUtils.m_150959_(level, player, hand);

    }

   @Override
   public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
      // Each call wraps the given stack in a new FluidBucketWrapper; the nbt argument is ignored.
      return new FluidBucketWrapper(stack);
   }

}
