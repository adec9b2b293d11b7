/*
 * Models a sac block that keeps an egg count (EGGS) and a hatch stage (HATCH) in its block state.
 * Placing the same block into an existing sac adds an egg, up to four. Stepping, falling and
 * player breaking all go through decreaseEggs, which takes one egg away or removes the sac. On the
 * server-side override m_213898_, a sac standing on ModBlocks.Webbed_Dirt moves HATCH from 0 up to
 * 2, and at the next passing check it removes itself and spawns one BsmithiEntity per stored egg.
 * canDestroyEgg gates the egg-loss path and shouldUpdateHatchLevel gates the hatch path.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.BsmithiEntity;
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

public class Egg_Sac_Bsmithi extends Block {

    /**
     * Footprint for a single egg, 3 to 12 on x and z and 7 high, picked by m_5940_ while EGGS is
     * 1.
     */
    private static final VoxelShape ONE_EGG_AABB =
            m_49796_(
                    3.0, 0.0, 3.0, 12.0, 7.0, 12.0
            );
    /**
     * Wider 1-to-15 footprint at the same height, used once the sac holds two or more eggs.
     */
    private static final VoxelShape MULTIPLE_EGGS_AABB =
            m_49796_(
                    1.0, 0.0, 1.0, 15.0, 7.0, 15.0
            );
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Bsmithi()  {
        super(
                Properties.m_60944_(
                        Material.f_76286_,
                        MaterialColor.f_76400_
                ).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_()
        );
        // Each new sac starts at hatch stage 0 with one egg, which relies on m_7926_ registering
        // both properties.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    @Override
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        // Entities for which m_20161_() is true never reach destroyEgg; all others get a draw of
        // m_188503_(100) that must come out zero.
        if (!pEntity.m_20161_()) {
            destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    @Override
    public void m_142072_(
            @NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance
    ) {
        // Zombies are skipped, but any other entity landing here gets the much smaller bound of 3
        // instead of the 100 used for stepping.
        if (!(pEntity instanceof Zombie)) {
            destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        // The tests short-circuit left to right, so the random draw is spent only after
        // canDestroyEgg and the f_46443_ test pass; m_60713_(this) keeps the egg logic off a state
        // that belongs to another block.
        if (canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            decreaseEggs(pLevel, pPos, pState);
        }
    }

    private void decreaseEggs(Level pLevel, BlockPos pPos, BlockState pState) {
        // The sound plays before the count is read, so it is heard both when one egg goes and when
        // the whole sac is removed.
        pLevel.m_5594_(null, pPos, SoundEvents.f_12533_, SoundSource.BLOCKS, 0.7F, 0.9F + pLevel.f_46441_.m_188501_() * 0.2F);
        int eggs = pState.m_61143_(EGGS);
        // One egg or fewer removes the sac through m_46961_. With three eggs the state is
        // rewritten with two, using flag 2, followed by level event 2001 carrying the old state's
        // id.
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
        // Both gates must pass: the time-or-chance test and a Webbed_Dirt block directly below.
        if (this.shouldUpdateHatchLevel(pLevel) && onSand(pLevel, pPos)) {
            int hatch = pState.m_61143_(HATCH);
            // Stages 0 and 1 each step up by one, and a sac already at 2 hatches instead, so a
            // fresh sac needs three passing checks to hatch.
            if (hatch < 2) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12534_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 2);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));
            } else {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
                // The block is cleared before the spawn loop, but the loop still reads EGGS from
                // pState, the state from before removal.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // one baby spawns per egg in the sac
                for (int i = 0; i < pState.m_61143_(EGGS); i++) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    BsmithiEntity hatchling = ModEntityTypes.Bsmithi.get().m_20615_(pLevel);
                    // If m_20615_ gives null, that egg is skipped and the remaining eggs still
                    // spawn.
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        // Each egg index adds 0.2 on x: with four eggs the hatchlings sit at x
                        // offsets 0.3, 0.5, 0.7 and 0.9, all at z + 0.3.
                        hatchling.m_7678_(pPos.m_123341_() + 0.3 + i * 0.2, pPos.m_123342_(), pPos.m_123343_() + 0.3, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }
    }

    /**
     * Tests the block under pPos, not pPos itself.
     */
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    /**
     * Despite its name, this matches only ModBlocks.Webbed_Dirt, so sand does not qualify.
     */
    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_((Block) ModBlocks.Webbed_Dirt.get());
    }

    @Override
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        // Runs only when f_46443_ is false and the sac sits on Webbed_Dirt, then sends level event
        // 2005 at the sac.
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    // always advances at a certain time of day, otherwise with a 1 in 30 chance
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        float timeOfDay = pLevel.m_46942_(1.0F);
        // Both ends of the window are open: exactly 0.65 or 0.69 falls through to the 1 in 30
        // draw.
        if (timeOfDay < 0.69 && timeOfDay > 0.65) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    @Override
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        // decreaseEggs then works on the pre-break state: with three eggs it writes a two-egg
        // state back at pPos, and with one it calls m_46961_ on the position.
        this.decreaseEggs(pLevel, pPos, pState);
    }

    @Override
    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // The three && tests group before ||. Replacing is allowed when m_7078_() is false, the
        // held item is this block's item and EGGS is under 4, or when the base class allows it. At
        // four eggs only the base result counts.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the position already holds this block, the result is that state with one more egg,
        // capped: 2 becomes 3, while 4 stays 4. Otherwise the base class chooses.
        return blockstate.m_60713_(this)
                ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1))
                : super.m_5573_(pContext);
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        // Any count above one uses the wider box; both boxes are 7 high.
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both properties must be declared here, since the constructor and the other methods read
        // and set them.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        // This sac's own hatchlings, bats and any non-living entity never break eggs. Players
        // always can, and other living entities depend on the Forge mob-griefing event for this
        // level.
        if (pEntity instanceof BsmithiEntity || pEntity instanceof Bat) {
            return false;
        } else if (!(pEntity instanceof LivingEntity)) {
            return false;
        } else {
            return pEntity instanceof Player || ForgeEventFactory.getMobGriefingEvent(pLevel, pEntity);
        }
    }
}
