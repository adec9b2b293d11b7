/*
 * Implements a block that holds one to four Clividus eggs, which either hatch over time or get
 * crushed. Random ticks advance HATCH only while the position given by m_7495_ holds Webbed_Dirt.
 * Once HATCH is 2, the next successful tick removes the block and spawns one ClividusEntity per
 * egg. Entities on or landing on the block, and the player-break method, remove eggs one at a time
 * through decreaseEggs, which destroys the block when the last egg goes. Placing the same item
 * onto the block adds eggs, up to four.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.ClividusEntity;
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

public class Egg_Sac_Clividus extends Block {
    /**
     * m_5940_ uses this shape when EGGS is 1 and the wider MULTIPLE_EGGS_AABB when EGGS is 2 or
     * more.
     */
    private static final VoxelShape ONE_EGG_AABB = Block.m_49796_(3.0, 0.0, 3.0, 12.0, 7.0, 12.0);
    private static final VoxelShape MULTIPLE_EGGS_AABB = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 7.0, 15.0);
    /**
     * In this class HATCH steps 0, 1, 2 before hatching, and EGGS stays between 1 and 4.
     */
    public static final IntegerProperty HATCH = BlockStateProperties.f_61416_;
    public static final IntegerProperty EGGS = BlockStateProperties.f_61415_;

    public Egg_Sac_Clividus() {
        super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_());
        // A fresh sac starts unhatched with one egg. m_5573_ raises EGGS when more are placed on
        // it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0).m_61124_(EGGS, 1));
    }

    /**
     * Unless m_20161_ is true for the entity, each call has a 1 in 100 chance to remove an egg,
     * subject to the checks in destroyEgg.
     */
    public void m_141947_(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, Entity pEntity) {
        if (!pEntity.m_20161_()) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 100);
        }

        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    /**
     * Zombies are skipped here. Any other entity gets a 1 in 3 chance per call, so landing crushes
     * far more often than walking. The fall distance plays no part in the roll.
     */
    public void m_142072_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockPos pPos, @NotNull Entity pEntity, float pFallDistance) {
        if (!(pEntity instanceof Zombie)) {
            this.destroyEgg(pLevel, pState, pPos, pEntity, 3);
        }

        super.m_142072_(pLevel, pState, pPos, pEntity, pFallDistance);
    }

    /**
     * The tests run left to right: the entity may break eggs, f_46443_ is false,
     * m_188503_(pChance) returns 0 (odds of 1 in pChance), and pState is still this block.
     * Entities that fail canDestroyEgg never draw from the random source.
     */
    private void destroyEgg(Level pLevel, BlockState pState, BlockPos pPos, Entity pEntity, int pChance) {
        if (this.canDestroyEgg(pLevel, pEntity) && !pLevel.f_46443_ && pLevel.f_46441_.m_188503_(pChance) == 0 && pState.m_60713_(this)) {
            this.decreaseEggs(pLevel, pPos, pState);
        }

    }

    /**
     * Pitch varies between 0.9 and 1.1. With one egg left the block goes through m_46961_.
     * Otherwise the state is written back with one egg fewer, for example 3 becomes 2.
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
     * A fresh sac needs three successful ticks: 0 to 1, 1 to 2, then hatching. On any other block
     * below, nothing happens at all.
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
                // The block is gone from this point, but the loop reads EGGS from pState, so it
                // still sees the count this tick started with.
                pLevel.m_7471_(pPos, false);
                pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223722_(pState));

                // One baby spider per egg in the sac
                for(int i = 0; i < pState.m_61143_(EGGS); ++i) {
                    pLevel.m_46796_(2001, pPos, Block.m_49956_(pState));
                    // If m_20615_ returns null, that egg produces only the level event and no
                    // hatchling.
                    ClividusEntity hatchling = ModEntityTypes.Clividus.get().m_20615_(pLevel);
                    if (hatchling != null) {
                        hatchling.m_146762_(-24000);
                        // The offset grows by 0.2 per index, so four eggs land at 0.3, 0.5, 0.7
                        // and 0.9 along the first coordinate. The middle coordinate is taken
                        // unchanged from pPos.
                        hatchling.m_7678_(pPos.m_123341_() + 0.3 + i * 0.2, pPos.m_123342_(), pPos.m_123343_() + 0.3, 0.0F, 0.0F);
                        pLevel.m_7967_(hatchling);
                    }
                }
            }
        }

    }

    /**
     * Despite the name, this tests the position returned by m_7495_, not pPos itself. Both
     * hatching and m_6807_ depend on it.
     */
    public static boolean onSand(BlockGetter pLevel, BlockPos pPos) {
        return isSand(pLevel, pPos.m_7495_());
    }

    /**
     * True only for ModBlocks.Webbed_Dirt; no sand block is checked.
     */
    public static boolean isSand(BlockGetter pReader, BlockPos pPos) {
        return pReader.m_8055_(pPos).m_60713_(ModBlocks.Webbed_Dirt.get());
    }

    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        // Acts only when f_46443_ is false and the block rests on Webbed_Dirt; otherwise the
        // method does nothing.
        if (onSand(pLevel, pPos) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    // Always advances within a narrow time-of-day window, otherwise with a 1 in 30 chance
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // The window is exclusive at both ends (0.65 < timeOfDay < 0.69). Outside it, progress
        // depends only on the 1 in 30 roll.
        float timeOfDay = pLevel.m_46942_(1.0F);
        if (timeOfDay < 0.69 && timeOfDay > 0.65) {
            return true;
        } else {
            return pLevel.f_46441_.m_188503_(30) == 0;
        }
    }

    /**
     * After the superclass work, exactly one egg is removed. A sac holding a single egg is
     * destroyed instead.
     */
    public void m_6240_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable BlockEntity pTe, @NotNull ItemStack pStack) {
        super.m_6240_(pLevel, pPlayer, pPos, pState, pTe, pStack);
        this.decreaseEggs(pLevel, pPos, pState);
    }

    public boolean m_6864_(@NotNull BlockState pState, BlockPlaceContext pUseContext) {
        // The three && tests bind before ||. The block is replaceable when m_7078_ is false, the
        // held item is this block's item and fewer than 4 eggs exist, or whenever the superclass
        // allows it.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(EGGS) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // If this block already occupies the target, the result keeps its HATCH and adds one egg,
        // capped at 4, so 2 becomes 3. Otherwise the superclass state is used.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(EGGS, Math.min(4, blockstate.m_61143_(EGGS) + 1)) : super.m_5573_(pContext);
    }

    public @NotNull VoxelShape m_5940_(BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        return pState.m_61143_(EGGS) > 1 ? MULTIPLE_EGGS_AABB : ONE_EGG_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Registering both properties here lets the constructor's default state and every later
        // m_61124_ call set them.
        pBuilder.m_61104_(HATCH, EGGS);
    }

    /**
     * ClividusEntity and bats never break eggs, and neither does any non-living entity. Players
     * always may. Other living entities may only when getMobGriefingEvent allows. Zombies are
     * filtered out earlier, but only on the landing path.
     */
    private boolean canDestroyEgg(Level pLevel, Entity pEntity) {
        if (!(pEntity instanceof ClividusEntity) && !(pEntity instanceof Bat)) {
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
