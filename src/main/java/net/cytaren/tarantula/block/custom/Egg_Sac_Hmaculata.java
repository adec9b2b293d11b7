/*
 * Runs a placeable sac block that holds a stack of eggs in its EGGS state and counts toward
 * hatching in its HATCH state. Each m_213898_ call that passes shouldUpdateHatchLevel while the
 * sac sits on Webbed_Dirt raises HATCH until it reaches 2. The next such call removes the block
 * and spawns one HmaculataEntity per egg, each with age -24000. The contact and fall handlers both
 * go through destroyEgg, which filters with canDestroyEgg and a random roll before decreaseEggs
 * takes away one egg or the whole block. Placing the same item onto an existing sac stacks it by
 * raising EGGS, capped at 4.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.HmaculataEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;

public class Egg_Sac_Hmaculata extends Block {
   /**
    * m_5940_ chooses between these two shapes by egg count. The multi-egg shape spans 1 to 15 on
    * the horizontal axes instead of 3 to 12, at the same height.
    */
   private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
   private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
   public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
   public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

   public Egg_Sac_Hmaculata() {
      super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
      // A freshly placed sac holds one unhatched egg, and m_5573_ raises EGGS from this default
      // when stacking.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
   }

   /**
    * Unless the entity's m_20161_ check is true, each call has a 1-in-100 chance to cost an egg.
    * The inherited handler runs in both cases.
    */
   public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
      if (!pEntity.m_20161_()) {
         this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
      }

      super.m_141947_(pLevel, pPos, pState, pEntity);
   }

   /**
    * Any non-Zombie entity gets a 1-in-3 chance here, far higher than on contact. pFallDistance
    * plays no part in the roll.
    */
   public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
      if (!(pEntity instanceof Zombie)) {
         this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
      }

      super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
   }

   private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pOdds) {
      // All four tests must pass. canDestroyEgg accepts the entity, the level's f_46443_ flag is
      // false, m_188503_(pOdds) returns 0 (a chance of 1/pOdds, e.g. 1 in 3), and the state still
      // belongs to this block.
      if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pOdds) == 0 && pState.m_60713_(this)) {
         this.decreaseEggs(pLevel, pPos, pState);
      }
   }

   private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
      // The pitch falls between 0.9 and 1.1. With EGGS 3 the block is rewritten with 2 eggs, while
      // with EGGS 1 or less the whole block is removed.
      pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
      int eggs = pState.m_61143_(EGGS);
      if (eggs <= 1) {
         pLevel.m_46961_(pPos, false);
      } else {
         pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
         // Both events are raised with the pre-change pState, not the rewritten one.
         pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
         pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
      }

   }

   public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRand) {
      // The call does nothing unless both conditions hold. HATCH goes 0 to 1, then 1 to 2, and the
      // following qualifying call hatches.
      if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
         int hatch = pState.m_61143_(HATCH);
         if (hatch < 2) {
            pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRand.m_188501_() * 0.2F);
            pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
         } else {
            pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRand.m_188501_() * 0.2F);
            // The block is removed before spawning, and the loop still reads the egg count from
            // the local pState.
            pLevel.m_7471_(pPos, false);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

            // Each egg yields one hatchling, offset 0.2 further along x each time. With 4 eggs the
            // x offsets are 0.3, 0.5, 0.7 and 0.9, all at z +0.3 and at the block's own y.
            for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
               pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
               HmaculataEntity hatchling = ModEntityTypes.Hmaculata.get().m_20615_(pLevel);
               // If creation returns null, that egg spawns nothing and the loop moves on to the
               // next one.
               if (hatchling != null) {
                  hatchling.m_146762_(-24000);
                  hatchling.m_7678_(pPos.m_123341_() + 0.3D + i * 0.2D, pPos.m_123342_(), pPos.m_123343_() + 0.3D, 0.0F, 0.0F);
                  pLevel.m_7967_(hatchling);
               }
            }
         }
      }

   }

   // True when the block below is webbed dirt.
   public static boolean onSand(BlockGetter blockGetter, BlockPos pPos) {
      return isSand(blockGetter, pPos.m_7495_());
   }

   /**
    * Tests the given position itself, whereas onSand passes the position below.
    */
   public static boolean isSand(BlockGetter blockGetter, BlockPos pPos) {
        return blockGetter.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
   }

   public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
      // Fires level event 2005 only when the sac rests on Webbed_Dirt and f_46443_ is false. The
      // state is not changed.
      if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
         pLevel.m_46796_(2005, pPos, 0);
      }

   }

   private boolean shouldUpdateHatchLevel(Level pLevel) {
      float timeOfDay = pLevel.m_46942_(1.0F);
      // Returns true whenever m_46942_(1.0F) lies strictly between 0.65 and 0.69. Outside that
      // window it takes a 1-in-30 roll, about 30 calls per hatch stage on average.
      if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
         return true;
      } else {
         return pLevel.f_46441_.m_188503_(30) == 0;
      }
   }

   public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pBlockEntity, @NotNull ItemStack pStack) {
      // The inherited handling runs first, then decreaseEggs runs with the pre-removal pState. A
      // stack of 3 is written back as 2, so a stacked sac loses one egg at a time.
      super.m_6240_(pLevel, pPlayer, pPos, pState, pBlockEntity, pStack);
      this.decreaseEggs(pLevel, pPos, pState);
   }

   public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
      // By Java precedence the three && tests group before the ||. Another placement is accepted
      // when m_7078_ is false, the held item is this block's item and EGGS is below 4. Otherwise
      // the inherited answer decides.
      return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
   }

   @Nullable
   public BlockState m_5573_(BlockPlaceContext pContext) {
      // If the context position already holds this block, EGGS rises by one but stops at 4 (3
      // becomes 4, 4 stays 4). Otherwise the inherited placement state is used.
      BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
      return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
   }

   public @NotNull VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
      return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      // HATCH and EGGS must both be registered here, or the m_61124_ calls on them would fail.
      builder.m_61104_(HATCH, EGGS);
   }

   private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
      // HmaculataEntity, Bat and every non-living entity are refused. A Player always passes, and
      // any other living entity passes only when the Forge mob-griefing event allows it in this
      // level.
      if (!(pEntity instanceof HmaculataEntity) && !(pEntity instanceof Bat)) {
         if (!(pEntity instanceof LivingEntity)) {
            return false;
         } else {
            return pEntity instanceof Player || ForgeEventFactory.getMobGriefingEvent(pLevel, pEntity);
         }
      } else {
         return false;
      }
   }
}
