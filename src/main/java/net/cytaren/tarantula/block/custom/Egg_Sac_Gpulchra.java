/*
 * Egg-sac block that hatches GpulchraEntity mobs, driven by two state properties: EGGS (1 to 4 per
 * block) and HATCH (stages 0 to 2). m_6864_ and m_5573_ let the same item merge into an existing
 * sac. Entity contact can remove eggs through destroyEgg's random rolls, and m_6240_ removes one
 * directly. Each removal calls decreaseEggs, which passes the position to m_46961_ once no egg
 * would remain. Hatch stages advance in m_213898_ only while Webbed_Dirt is below, and the last
 * stage replaces the block with one hatchling per egg.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.GpulchraEntity;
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

@SuppressWarnings("deprecation")
public class Egg_Sac_Gpulchra extends Block {
    /**
     * Narrow shape for a single egg: 3 to 12 on both horizontal axes and 0 to 7 vertically.
     */
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0, 0.0, 3.0, 12.0, 7.0, 12.0);
    /**
     * Shape for two or more eggs, 14 units across instead of 9.
     */
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 7.0, 15.0);
    /**
     * Hatch stage: 0 when placed, incremented by qualifying m_213898_ calls; a qualifying call at
     * 2 spawns the hatchlings.
     */
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    /**
     * Eggs held by this block: starts at 1, merges raise it to at most 4, and decreaseEggs lowers
     * it.
     */
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Gpulchra() {
        super(Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5f)
                .m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0)
                .m_61124_(EGGS, 1));
    }

    /**
     * Entities failing the m_20161_ check risk a 1 in 100 loss per call through destroyEgg; super
     * is always called afterwards.
     */
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        if (!pEntity.m_20161_()) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        // Falling on the eggs has a one in three chance to break one of them
        if (!(pEntity instanceof Zombie)) {
            // Zombies are excluded before destroyEgg; other entities are filtered further by
            // canDestroyEgg.
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    /**
     * Order matters for cost and randomness: the random number is drawn only after canDestroyEgg
     * passes and f_46443_ is false, and the final test drops the call if the state is no longer
     * this block.
     */
    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }

    }

    /**
     * At EGGS 1 or below the whole position goes to m_46961_. Above that the count falls by one
     * with flag 2, e.g. 2 to 1, followed by a game event and level event 2001. The sound plays in
     * both cases, pitched between 0.9 and about 1.1.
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

    /**
     * Needs both shouldUpdateHatchLevel and Webbed_Dirt below. Stages 0 and 1 step up by one.
     * Stage 2 plays a different sound, removes the block, emits a game event and spawns the
     * hatchlings.
     */
    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // pState still holds the egg count from before m_7471_, since the level is not
                // re-read. Spawn x offsets step by 0.2 from 0.3 (three eggs: 0.3, 0.5, 0.7); z is
                // always 0.3.
                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    GpulchraEntity hatchling = ModEntityTypes.Gpulchra.get().m_20615_(pLevel);
                    // If m_20615_ returns null, that egg spawns nothing and is not kept, because
                    // the block was already removed.
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        hatchling.m_7678_(pPos.m_123341_() + 0.3D + i * 0.2D, pPos.m_123342_(), pPos.m_123343_() + 0.3D, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }

    }

    /**
     * Delegates to isSand with pPos.m_7495_(); m_213898_ and m_6807_ both rely on it.
     */
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    /**
     * True only for ModBlocks.Webbed_Dirt, whatever the method name says.
     */
    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    /**
     * Runs the 2005 level event when onSand holds and f_46443_ is false; it never alters the
     * state.
     */
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    // Always advances in a narrow time-of-day window, otherwise with a 1 in 30 chance
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // The strict comparisons leave 0.65 and 0.69 themselves outside the guaranteed window.
        float timeOfDay = pLevel.m_46942_(1.0F);
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    /**
     * After super, this removes one egg from pState's count, so breaking a 2-egg sac leaves a
     * 1-egg sac in place.
     */
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        this.decreaseEggs(pLevel, pPos, pState);
    }

    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // Parsed as (not m_7078_ and same item and EGGS under 4) or super, since && binds before
        // ||; a full sac of 4 depends on super alone.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // Reads the block at the placement spot: if it is this block, EGGS goes up by one with
        // Math.min capping it at 4 (3 gives 4, 4 gives 4). Otherwise super's state is returned.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        // Only EGGS decides the shape: 1 gives ONE_EGG_AABB, and 2 to 4 give MULTIPLE_EGGS_AABB.
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Without HATCH and EGGS registered here, the constructor's default state and later
        // m_61124_ calls on them could not be built.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // GpulchraEntity, Bat and any non-living entity always give false. A Player always gives
        // true, and other living entities defer to Forge's mob-griefing event.
        if (!(pEntity instanceof GpulchraEntity) && !(pEntity instanceof Bat)) {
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
