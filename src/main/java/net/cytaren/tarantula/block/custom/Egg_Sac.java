/*
 * A placeable block whose state carries an egg count, EGGS, and a hatch counter, HATCH, and which
 * hatches into GBLBEntity mobs. Walking and falling entities go through destroyEgg, which checks
 * canDestroyEgg, the f_46443_ flag and a random roll before decreaseEggs removes one egg or the
 * whole block. Placing this block's item onto an existing sac raises EGGS up to 4, and the outline
 * widens once more than one egg is present. In m_213898_, HATCH climbs while
 * shouldUpdateHatchLevel passes and the block below is Webbed_Dirt; once HATCH is 2, the block is
 * removed and one hatchling spawns per egg.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.GBLBEntity;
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

public class Egg_Sac extends Block {

    /**
     * Outline used while EGGS is 1: it spans 3 to 12 on both horizontal axes and 0 to 7
     * vertically, while MULTIPLE_EGGS_AABB widens this to 1 to 15.
     */
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac() {
        super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_)
                .m_60978_(0.5F)
                .m_60918_(SoundType.f_56743_)
                .m_60977_()
                .m_60955_());
        // The default state has HATCH 0 and EGGS 1, so a fresh sac needs three qualifying hatch
        // calls before it opens: 0 to 1, 1 to 2, then the hatch at 2.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    /**
     * Entities walking on the egg sac without stepping carefully have a 1 in 100 chance to trample an egg.
     */
    @Override
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        // When m_20161_() is true the trample roll is skipped, but the super call below runs in
        // both cases.
        if(!pEntity.m_20161_()) {
            destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    /**
     * Any entity except zombies falling onto the egg sac has a 1 in 3 chance to break an egg.
     */
    @Override
    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        // Zombies are excluded before any roll; other entities pass odds 3, and destroyEgg still
        // applies canDestroyEgg and the f_46443_ check.
        if (!(pEntity instanceof Zombie)) {
            destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    /**
     * Handles egg removal logic
     */
    private void destroyEgg(Level level, BlockState state, BlockPos pos, Entity entity, int odds) {
        // Short-circuit order means the roll on f_46441_ is made only for entities canDestroyEgg
        // accepts while f_46443_ is false, and an egg is removed only if the state passed in is
        // still this block.
        if (this.canDestroyEgg(level, entity) && !level.f_46443_ && level.f_46441_.m_188503_(odds) == 0 && state.m_60713_(this)) {
            decreaseEggs(level, pos, state);
        }
    }

    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // A last egg removes the block instead of leaving EGGS at 0; for example, EGGS 3 becomes 2
        // with the game event and level event below, while EGGS 1 takes this branch.
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            // The level event data comes from pState, the state before the decrement.
            pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
        }
    }

    @Override
    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
        // Both gates must pass on the same call, first the time-or-random check and then
        // Webbed_Dirt directly below; if either fails, the state is left untouched.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            // HATCH values 0 and 1 advance by one for each qualifying call, and any value of 2 or
            // more takes the hatch branch.
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                // The block is removed before the spawn loop, but the loop reads EGGS from pState,
                // which still holds the pre-removal state, so the count survives the removal.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // One hatchling is spawned per egg, spaced along x: with EGGS 3 they stand at
                // x+0.3, x+0.5 and x+0.7, all at z+0.3 and at the sac's own y.
                for (int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    GBLBEntity hatchling = ModEntityTypes.GBLB.get().m_20615_(pLevel);
                    // If m_20615_ returns null, that egg yields only the level event and no
                    // entity.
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
     * onSand checks the position directly below pPos through isSand, which matches only
     * ModBlocks.Webbed_Dirt.
     */
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    @Override
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        // On placement over Webbed_Dirt with f_46443_ false, level event 2005 fires at the
        // position with data 0; nothing else changes.
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // The method returns true whenever m_46942_(1.0F) lies strictly between 0.65 and 0.69,
        // such as 0.67. Outside that window, for example at 0.70 or at exactly 0.65, it falls back
        // to m_188503_(30) returning 0.
        float timeOfDay = pLevel.m_46942_(1.0F);
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    @Override
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        // After the super call, one egg is taken from the state passed in: a sac broken at EGGS 3
        // leaves its EGGS 2 state at the position, while EGGS 1 goes through the removal branch.
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        decreaseEggs(pLevel, pPos, pState);
    }

    @Override
    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // This parses as (not m_7078_ and holding this block's item and EGGS below 4) or super; at
        // EGGS 4 the first part is false and only super decides.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the clicked position already holds this block, its state is reused with EGGS raised
        // and capped, so 2 becomes 3 and 4 stays 4, and its HATCH value is kept. Otherwise super
        // supplies the state.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        // Any EGGS above 1 selects the wider outline.
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // HATCH and EGGS must both be registered here for the constructor to set them on the
        // default state.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // GBLBEntity, Bat and any non-living entity never destroy eggs. Players always can, and
        // every other living entity depends on the result of Forge's mob-griefing event.
        if (pEntity instanceof GBLBEntity || pEntity instanceof Bat) {
            return false;
        } else if (!(pEntity instanceof LivingEntity)) {
            return false;
        } else {
            return pEntity instanceof Player || ForgeEventFactory.getMobGriefingEvent(pLevel, pEntity);
        }
    }
}
