/*
 * Models a sac block holding up to four eggs. Its HATCH counter rises on random updates while the
 * block sits above Webbed_Dirt, and once HATCH has reached 2 one more update spawns one
 * TseladoniaEntity per egg. Entity contact in m_141947_ and m_142072_, as well as m_6240_, all
 * lead into decreaseEggs, which lowers EGGS by one or removes the block when only one egg is left.
 * The placement methods m_6864_ and m_5573_ let a sac be placed into an existing one, which raises
 * EGGS instead of replacing the block.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.TseladoniaEntity;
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

public class Egg_Sac_Tseladonia extends Block {
    /**
     * The single-egg box spans 3 to 12 on its first and third axes and 0 to 7 on the second; the
     * multi-egg box widens the first and third to 1 to 15, and m_5940_ chooses between them by
     * EGGS.
     */
    private static final VoxelShape ONE_EGG_AABB = m_49796_(3.0,0.0,3.0,12.0,7.0,12.0);
    private static final VoxelShape MULTIPLE_EGGS_AABB = m_49796_(1.0,0.0,1.0,15.0,7.0,15.0);
    /**
     * HATCH counts 0, 1, 2 before hatching; EGGS starts at 1 and is capped at 4 by the placement
     * code.
     */
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Tseladonia() {
        super(Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        // A freshly placed sac starts unhatched with a single egg.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        // Entities for which m_20161_ is true never trigger this; all others get a 1-in-100 roll.
        if (!pEntity.m_20161_()) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        // Zombies are left out here; every other entity gets a 1-in-3 roll, much likelier than the
        // 1-in-100 roll in m_141947_.
        if (!(pEntity instanceof Zombie)) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        // Because of && short-circuiting, the random roll is only drawn once canDestroyEgg passes
        // and f_46443_ is false. The final check skips states that are no longer this block.
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }

    }

    /**
     * Example: a sac with EGGS 3 becomes EGGS 2 and stays in the world, while a sac with EGGS 1 is
     * removed through m_46961_ instead of being set to 0.
     */
    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
        }

    }

    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        // Both conditions must hold: the timing roll in shouldUpdateHatchLevel and Webbed_Dirt at
        // the neighbour checked by onSand.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            // From the default HATCH 0, two qualifying updates raise it to 1 and then 2, and a
            // third one hatches the sac.
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                // The block is removed before spawning, but the loop still reads EGGS from the old
                // pState, so every egg yields a hatchling.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // one baby per egg in the sac
                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    TseladoniaEntity hatchling = ModEntityTypes.Tseladonia.get().m_20615_(pLevel);
                    // If m_20615_ returns null, that egg produces nothing and the loop continues.
                    if (hatchling!=null) {
                        hatchling.m_146762_(-24000);
                        // Hatchlings line up along the first coordinate. With 4 eggs they get
                        // offsets 0.3, 0.5, 0.7 and 0.9 from the block corner; the third
                        // coordinate is fixed at 0.3.
                        hatchling.m_7678_(pPos.m_123341_() + 0.3 + i * 0.2, pPos.m_123342_(), pPos.m_123343_() + 0.3, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }

        }
    }

    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    /**
     * Despite its name, this only tests for the Webbed_Dirt block.
     */
    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        // Level event 2005 is only sent when the sac rests on Webbed_Dirt and f_46443_ is false.
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        // Inside the open window 0.65 to 0.69 every call returns true; outside it there is a
        // 1-in-30 chance.
        if (timeOfDay < 0.69 && timeOfDay > 0.65) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // After the parent logic runs, one egg is taken off, so a one-egg sac is removed through
        // m_46961_.
        this.decreaseEggs(pLevel, pPos, pState);
    }

    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // && binds tighter than ||, so the merge case needs all three conditions: not m_7078_, the
        // held item matching this block's item, and EGGS below 4. The parent can still return true
        // on its own.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the target already holds this block, EGGS rises by one with a cap of 4: 2 becomes
        // 3, and 4 stays 4.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both properties must be declared here for the constructor's default state to set them.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // Tseladonia entities, bats and non-living entities never break eggs. Players always can,
        // and other living entities only when the Forge mob-griefing event allows it.
        if (!(pEntity instanceof TseladoniaEntity) && !(pEntity instanceof Bat)) {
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
