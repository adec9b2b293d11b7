/*
 * Models a stackable egg-sac block that holds 1 to 4 eggs (EGGS) and a hatch stage (HATCH) that
 * advances on random ticks while the block sits on Webbed_Sand. Walking, falling, or a player
 * breaking it calls decreaseEggs, which removes one egg, or removes the block when it holds its
 * last one. Placing the same item onto an existing sac adds an egg rather than placing a new
 * block. Once the hatch stage has reached 2, the next qualifying tick removes the block and spawns
 * one baby AchalcodesEntity per egg.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.AchalcodesEntity;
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

/**
 * Class for eggs
 * */
public class Egg_Sac_Achalcodes extends Block {
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    /**
     * The hatch tick only increments while the value is below 2, so it moves 0, 1, 2 before the
     * sac hatches.
     */
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    /**
     * Counts eggs in the sac; placement caps it at 4 and decreaseEggs removes the block instead of
     * letting it fall below 1.
     */
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Achalcodes() {
        // Random ticks are enabled here; without them the hatching tick in m_213898_ would never
        // run.
        super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        // Each newly placed sac starts at hatch stage 0 holding a single egg.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    /**
     * Entities stepping carefully never crush eggs; any other step gives a 1-in-100 roll through
     * destroyEgg.
     */
    @Override
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        if (!pEntity.m_20161_()) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    /**
     * Zombies are exempt from landing damage; every other entity gets a much likelier 1-in-3 roll.
     */
    @Override
    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        if (!(pEntity instanceof Zombie)) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    /**
     * All four checks must pass: the entity must be allowed, the code must run on the server,
     * nextInt(pOneIn) must return 0, and the state must still be this block. For example, with
     * pOneIn 3 the roll succeeds for one of the three values 0, 1 and 2.
     */
    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pOneIn) {
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pOneIn) == 0 && pState.m_60713_(this)) {
            decreaseEggs(pLevel, pPos, pState);
        }
    }

    /**
     * Shared by trampling and player breaking; the sound plays before the count is checked, so it
     * is heard even when the last egg goes.
     */
    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // With one egg left the whole block is destroyed with no drops; with 3 eggs the else
        // branch rewrites the state with 2.
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            pLevel.m_46796_(2001, pPos, m_49956_(pState));
        }

    }

    /**
     * Hatching needs both a passing time roll and the block below to be Webbed_Sand; if either
     * fails, the tick changes nothing.
     */
    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        if (shouldUpdateHatchLevel(pLevel) && this.onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                // The block is removed before spawning, but the loop reads pState, which was
                // captured beforehand, so the egg count is still available.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, m_49956_(pState));
                    AchalcodesEntity hatchling = ModEntityTypes.Achalcodes.get().m_20615_(pLevel);
                    if (hatchling != null) {
                        // An age of -24000 spawns each hatchling as a baby.
                        hatchling.m_146762_(-24000);
                        // Hatchlings are spread along x by 0.2 per egg; with 4 eggs they sit at
                        // offsets 0.3, 0.5, 0.7 and 0.9 from the block corner.
                        hatchling.m_7678_(pPos.m_123341_() + 0.3D + i * 0.2D, pPos.m_123342_(), pPos.m_123343_() + 0.3D, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }

    }

    /**
     * Looks one block below pPos; isSand accepts only Webbed_Sand, not ordinary sand.
     */
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Sand.get());
    }

    /**
     * The level event fires on the server only, and only when the sac is placed on Webbed_Sand.
     */
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    /**
     * Inside the day-fraction window between 0.65 and 0.69 every tick advances the sac; outside
     * it, only a 1-in-30 roll does.
     */
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    @Override
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // Runs after the normal break handling, so a sac holding several eggs is set back with one
        // fewer egg; only the last egg actually removes it.
        decreaseEggs(pLevel, pPos, pState);
    }

    @Override
    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // Replacement is allowed only when the player is not sneaking, holds this block's own
        // item, and the sac has fewer than 4 eggs; that lets m_5573_ add an egg.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 ? true : super.m_6864_(pState, pUseContext);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the clicked spot already holds this block, one egg is added, capped at 4 (3 becomes
        // 4, 4 stays 4); otherwise the default placement state is used.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both properties must be registered here, or the setValue calls on HATCH and EGGS would
        // fail.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    /**
     * AchalcodesEntity, bats and non-living entities never break eggs; players always can, and
     * other living mobs can only when the Forge mob-griefing event allows it.
     */
    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        if (!(pEntity instanceof AchalcodesEntity) && !(pEntity instanceof Bat)) {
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
