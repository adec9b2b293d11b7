/*
 * Models a stackable egg sac whose whole state is two block-state properties: HATCH, the hatching
 * stage, and EGGS, the egg count. Placing the same item onto a sac adds an egg through the replace
 * check and the placement state. Random ticks on a sac resting on Webbed_Dirt raise HATCH to 2,
 * then remove the block and spawn one BboehmeiEntity per egg. Stepping, falling and player
 * breaking all go through decreaseEggs, which takes away one egg at a time.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.BboehmeiEntity;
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

public class Egg_Sac_Bboehmei extends Block {


    /**
     * Shape used from two eggs up; a single egg gets the narrower 3-to-12 box, and both are 7
     * high.
     */
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);

    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Bboehmei(){


        super(Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        // New sacs start at stage 0 with one egg.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));


    }

    @Override
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {

        // Entities moving carefully never trample; others get a 1-in-100 roll.
        if (!pEntity.m_20161_()){

            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);

        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    @Override
    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {

        // Falling raises the chance to 1 in 3; zombies are exempt only here, not when stepping.
        if (!(pEntity instanceof Zombie)) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pOneOutOfChance) {
        // Needs an allowed entity, a server-side level, the roll (nextInt(3) == 0 is one in three)
        // and the state still being this block.
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pOneOutOfChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }

    }

    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // The last egg removes the block with no drops; otherwise one egg goes, e.g. 3 becomes 2,
        // and HATCH is kept.
        if (eggs <= 1) {
            pLevel.m_46961_(pPos, false);
        } else {
            pLevel.m_7731_(pPos, pState.m_61124_(EGGS, eggs - 1), 2);
            pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
        }
    }

    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {


        // A sac not resting on Webbed_Dirt never advances or hatches.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos) ) {
            int hatch = pState.m_61143_(HATCH);
            // Stages go 0, 1, 2, so a new sac needs three qualifying ticks: two advances, then the
            // hatch.
            if (hatch < 2) {
                // advance to the next hatch stage
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // The count is read from pState, the passed-in state, so removing the block just
                // before does not change the number of hatchlings.
                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    BboehmeiEntity hatchling = ModEntityTypes.Bboehmei.get().m_20615_(pLevel);
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        // Hatchlings are spread 0.2 apart on x: three eggs give x + 0.3, x + 0.5
                        // and x + 0.7, all at z + 0.3.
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
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    /**
     * On the server side, a sac placed on Webbed_Dirt fires level event 2005 at its position.
     */
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        // Strictly between 0.65 and 0.69 of the time-of-day value every tick qualifies; outside
        // that window about one tick in 30 does.
        if (timeOfDay < 0.69D && timeOfDay > 0.65D) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    @Override
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // Calls decreaseEggs after the normal break, so breaking a three-egg sac leaves a two-egg
        // sac in place, while a single egg is simply gone.
        this.decreaseEggs(pLevel, pPos, pState);
    }

    @Override
    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // True only when secondary use is off, the held item is this block's own item and there
        // are fewer than 4 eggs, which lets placement add to the sac.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 ? true : super.m_6864_(pState, pUseContext);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // Clicking an existing sac yields its state with one more egg, capped at 4; anywhere else
        // the default one-egg state.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    @NotNull
    public VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    /**
     * Registers the properties read and set throughout; every HATCH and EGGS get or set call
     * depends on this.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // Own-species hatchlings, bats and non-living entities never damage the sac; players
        // always may, and other mobs only when the Forge mob-griefing check allows it.
        if (!(pEntity instanceof BboehmeiEntity) && !(pEntity instanceof Bat)) {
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
