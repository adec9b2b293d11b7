/*
 * Tracks an egg count (EGGS) and a hatch stage (HATCH) in the block state, and eventually turns
 * the sac into TblondiEntity hatchlings. When an entity steps or falls on the sac, destroyEgg
 * checks canDestroyEgg and takes a random draw before decreaseEggs removes one egg, or removes the
 * whole block when one egg is left. Each m_213898_ call advances HATCH only when
 * shouldUpdateHatchLevel passes and the block at pPos.m_7495_() is Webbed_Dirt. Once HATCH is 2,
 * the next qualifying call removes the block and spawns one hatchling per egg. Placing the same
 * item on an existing sac adds an egg through m_6864_ and m_5573_.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.TblondiEntity;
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

public class Egg_Sac_Tblondi extends Block {
    /**
     * m_5940_ picks between these two boxes by EGGS: one egg spans 3 to 12 on both horizontal
     * axes, and two or more eggs widen this to 1 to 15.
     */
    private static final VoxelShape ONE_EGG_AABB = m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    private static final VoxelShape MULTIPLE_EGGS_AABB = m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    /**
     * This class only writes HATCH values 0, 1 and 2. EGGS stays between 1 and 4, because
     * decreaseEggs removes the block instead of writing 0 and placement caps the count at 4.
     */
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Tblondi() {
        super(Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    //Trampling: small chance to break an egg unless the entity steps carefully
    @Override
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        if (!pEntity.m_20161_()) {
            // The bound passed here is 100, while falling passes 3, so a fall hits a zero draw far
            // more often than a step.
            destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }
        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    //Falling on the sac: higher chance to break an egg, except for zombies
    @Override
    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        if (!(pEntity instanceof Zombie)) {
            destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }
        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        // The && tests short-circuit in order, so the random draw is taken only for entities
        // allowed to break eggs and only when f_46443_ is false. The final m_60713_(this) check
        // requires pState to belong to this block.
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }
    }

    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // With one egg left, the whole block goes through m_46961_. Otherwise EGGS drops by one (3
        // becomes 2, for example), and both events are sent using the old pState.
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
        }
    }

    @Override
    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        // Both gates must pass on the same call, so a sac on any ground other than Webbed_Dirt
        // never progresses or hatches.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            // Hatching takes three qualifying calls: 0 to 1, 1 to 2, then the call that finds 2
            // hatches.
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                // The block is removed before spawning. The loop still reads EGGS from pState, the
                // state passed into this call, so the egg count survives the removal.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    TblondiEntity hatchling = ModEntityTypes.Tblondi.get().m_20615_(pLevel);
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        // Hatchlings are spread along x at 0.3 plus 0.2 per index, so 4 eggs give
                        // offsets 0.3, 0.5, 0.7 and 0.9, all at z offset 0.3.
                        hatchling.m_7678_(pPos.m_123341_() + 0.3D + i * 0.2D, pPos.m_123342_(), pPos.m_123343_() + 0.3D, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }
    }

    //Eggs only hatch when sitting on webbed dirt
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    @Override
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    //Hatching progresses at a certain time of day, otherwise with a 1 in 30 chance
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        // Any value strictly between 0.65 and 0.69 makes the update certain without touching the
        // random source; for example, 0.67 returns true. Outside that window, the level's own
        // random source decides, not the RandomSource given to m_213898_.
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        }
        return pLevel.f_46441_.m_188503_(30) == 0;
    }

    @Override
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // decreaseEggs works from pState, the state before breaking, so for 3 eggs it writes a
        // state with 2 eggs back at pPos. With 1 egg it calls m_46961_ instead.
        this.decreaseEggs(pLevel, pPos, pState);
    }

    @Override
    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // && binds tighter than ||, so three tests combine: m_7078_() is false, the context's item
        // is this block's item, and there are fewer than 4 eggs. If any of these fails, super
        // decides, as it does for a full sac of 4.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // If the target already holds this block, that state is returned with HATCH kept and EGGS
        // raised by one, capped at 4: 2 becomes 3, and 4 stays 4. Otherwise super builds the
        // state, which is the default HATCH 0, EGGS 1.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    //Shape and size of the block
    @Override
    public @NotNull VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both properties must be registered here for the constructor's default state and every
        // m_61124_ call on HATCH or EGGS to work.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // TblondiEntity, Bat and non-living entities never break eggs. Players always can, and
        // other living entities depend on the result of the Forge mob-griefing event.
        if (!(pEntity instanceof TblondiEntity) && !(pEntity instanceof Bat)) {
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
