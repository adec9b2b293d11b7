/*
 * Tests two mod blocks, each in a fresh ServerLevel per test, by placing them through a
 * BlockPlaceContext at the fixed POS and inspecting the state the level then holds. The webbed
 * dirt test compares the block's tool-modified state under the axe_strip action when an axe is
 * held and when a sword is held. The rope tests check the axis chosen from the clicked face, the
 * f_61362_ flag, the shape bounds for each axis, and the fluid the level reports before and after
 * a neighbour update. ModLoader.load runs once first so the RegistryObject lookups resolve.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.SilktoString;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The block jobs: webbed dirt under an axe and the silk rope. */
class BlocksTest {
    /**
     * Every placement and lookup uses this one position; each test builds its own level, so
     * nothing carries over between tests.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** Places the block as its item would, clicking the given face at POS, and returns the state the level holds. */
    private static BlockState place(ServerLevel level, Block block, Direction face) {
        // No player is passed, so the context carries only the item, POS and the clicked face, and
        // the rope tests below show the face choosing the axis.
        BlockPlaceContext context = new BlockPlaceContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(block), POS, face);
        level.m_7731_(POS, block.m_5573_(context), 3);
        return level.m_8055_(POS);
    }

    @Test
    void axeTurnsWebbedDirtIntoDirtAndOtherToolsDoNot() {
        ServerLevel level = new ServerLevel(1L);
        BlockState webbed = place(level, ModBlocks.Webbed_Dirt.get(), Direction.UP);
        Block block = webbed.m_60734_();
        assertInstanceOf(SilktoString.class, block);
        ItemStack axe = new ItemStack(new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
        UseOnContext withAxe = new UseOnContext(level, null, InteractionHand.MAIN_HAND, axe, POS, Direction.UP);
        ToolAction strip = ToolAction.get("axe_strip");

        // With an axe and axe_strip, the answer is the very default-state object of
        // Blocks.f_50493_, so assertSame holds and not just equality.
        assertSame(Blocks.f_50493_.m_49966_(), block.getToolModifiedState(webbed, withAxe, strip, false));
        // Any other tool falls through to Block's answer: no change (null).
        UseOnContext withSword = new UseOnContext(level, null, InteractionHand.MAIN_HAND,
                new ItemStack(ModItems.FangSword.get()), POS, Direction.UP);
        // The sword gets the same strip action, so the result turns on the held item and not only
        // on the action.
        assertNull(block.getToolModifiedState(webbed, withSword, strip, false));
    }

    @Test
    void silkRopePlacedInWaterLiesAlongTheClickedAxisAndHoldsWater() {
        ServerLevel level = new ServerLevel(1L);
        // POS is filled with Blocks.f_49990_ before the rope goes in, so the placement sees that
        // block where it lands.
        level.m_7731_(POS, Blocks.f_49990_.m_49966_(), 3);
        BlockState rope = place(level, ModBlocks.Silk_Rope.get(), Direction.EAST);
        Block block = rope.m_60734_();

        // The EAST face gives axis X; the later placements give Z for NORTH and Y for DOWN, so the
        // axis follows the clicked face's axis.
        assertEquals(Direction.Axis.X, rope.m_61143_(RotatedPillarBlock.f_55923_));
        assertTrue(rope.m_61143_(BlockStateProperties.f_61362_));
        // Along X the bar runs 0 to 1 in x and 6/16 to 10/16 in y and z, which is a square bar 4
        // pixels wide sitting at pixels 6 to 10 of 16.
        assertEquals(new AABB(0, 6 / 16.0, 6 / 16.0, 1, 10 / 16.0, 10 / 16.0), block.m_5940_(rope, level, POS, null).bounds());
        assertSame(Fluids.f_76193_.m_76068_(false), level.m_6425_(POS));
        assertTrue(level.m_6425_(POS).isSource());

        // A neighbour update from above, carrying the default state of Blocks.f_50016_, returns
        // the rope state unchanged but leaves a scheduled tick of Fluids.f_76193_ at POS.
        assertSame(rope, block.m_7417_(rope, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_()));
        assertTrue(level.hasScheduledTick(POS, Fluids.f_76193_));
    }

    @Test
    void dryRopeHoldsNoWaterSchedulesNothingAndEachAxisHasItsBar() {
        ServerLevel level = new ServerLevel(1L);
        // No block is set at POS first, so this rope goes into an empty cell and ends up with the
        // flag false.
        BlockState rope = place(level, ModBlocks.Silk_Rope.get(), Direction.NORTH);
        Block block = rope.m_60734_();

        assertEquals(Direction.Axis.Z, rope.m_61143_(RotatedPillarBlock.f_55923_));
        assertFalse(rope.m_61143_(BlockStateProperties.f_61362_));
        assertTrue(level.m_6425_(POS).isEmpty());
        block.m_7417_(rope, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_());
        // The same neighbour update as in the wet test schedules nothing here, so the tick depends
        // on the flag being true.
        assertFalse(level.hasScheduledTick(POS, Fluids.f_76193_));

        assertEquals(new AABB(6 / 16.0, 6 / 16.0, 0, 10 / 16.0, 10 / 16.0, 1), block.m_5940_(rope, level, POS, null).bounds());
        // Placing again at the same POS with face DOWN gives axis Y; across all three boxes, only
        // the axis that runs 0 to 1 differs.
        BlockState upright = place(level, block, Direction.DOWN);
        assertEquals(new AABB(6 / 16.0, 0, 6 / 16.0, 10 / 16.0, 1, 10 / 16.0), block.m_5940_(upright, level, POS, null).bounds());
    }
}
