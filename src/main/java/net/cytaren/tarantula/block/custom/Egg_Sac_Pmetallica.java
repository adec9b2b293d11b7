/*
 * Models a sac of eggs tracked by EGGS, which placing the same item raises up to 4, and HATCH, a
 * counter moved forward on random ticks. A tick counts only when the block beneath is Webbed_Dirt
 * and shouldUpdateHatchLevel returns true. With HATCH at 2, the next counted tick removes the
 * block and spawns one PmetallicaEntity for each egg. Contact from stepping or falling can take an
 * egg through destroyEgg, and every loss passes through decreaseEggs, which clears the block when
 * only one egg remains.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.PmetallicaEntity;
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

public class Egg_Sac_Pmetallica extends Block {
    /**
     * A single egg uses bounds 3 to 12 across and 0 to 7 high; m_5940_ switches to the 1 to 15 box
     * when EGGS is above 1.
     */
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Pmetallica() {
        super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        // Default is HATCH 0 and EGGS 1, which needs both properties added in m_7926_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        // Walking contact has a 1 in 100 chance per call and is skipped when pEntity.m_20161_()
        // returns true.
        if (!pEntity.m_20161_()) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }
        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        // A fall has a 1 in 3 chance; only this path excludes zombies, so walking zombies can
        // still break eggs.
        if (!(pEntity instanceof Zombie)) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }
        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        // Needs an allowed entity, f_46443_ false, a zero from the draw below pChance, and pState
        // still being this block.
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }

    }

    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // With one egg left this branch never writes eggs - 1, so the stored count never drops
        // below 1.
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            // Example: with EGGS 4 the new state holds 3, written with flag 2; both events then
            // refer to the old state.
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
        }

    }

    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        // If either gate fails the tick does nothing, and no other path alters HATCH, so a sac off
        // Webbed_Dirt stays unhatched.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            // Starting at HATCH 0, hatching needs three counted ticks: 0 to 1, 1 to 2, and one
            // more into the else branch.
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
                // The count is taken from pState, the state before removal. For 2 eggs, hatchlings
                // are placed at x + 0.3 and x + 0.5 with z + 0.3; a null from m_20615_ drops that
                // egg.
                int eggs = pState.m_61143_(EGGS);

                for(int i = 0; i < eggs; ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    PmetallicaEntity hatchling = ModEntityTypes.Pmetallica.get().m_20615_(pLevel);
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        hatchling.m_7678_(pPos.m_123341_() + 0.3D + i * 0.2D, pPos.m_123342_(), pPos.m_123343_() + 0.3D, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }

    }

    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        // Only Webbed_Dirt passes this test; sand does not.
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    public void m_6807_(BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    // Always advances inside a narrow time-of-day window, otherwise with a 1 in 30 chance
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // After the superclass handling, takes one egg, or clears the block when EGGS is 1.
        this.decreaseEggs(pLevel, pPos, pState);
    }

    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // && groups before ||, so accepting needs not m_7078_, the held item equal to this block's
        // item, and EGGS under 4 together; failing that, the superclass answers.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the target is already this sac, EGGS grows by one up to 4 (1 becomes 2, 4 stays 4)
        // and HATCH is kept.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // PmetallicaEntity, bats and non-living entities return false; players return true, and
        // other living entities follow the Forge mob griefing event.
        if (!(pEntity instanceof PmetallicaEntity) && !(pEntity instanceof Bat)) {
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
