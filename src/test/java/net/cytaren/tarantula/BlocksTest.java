package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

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
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The block jobs: webbed dirt under an axe, the silk rope, the webbed logs and the trapdoors. */
class BlocksTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** Places the block as its item would, clicking the given face at POS, and returns the state the level holds. */
    private static BlockState place(ServerLevel level, Block block, Direction face) {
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

        // The simulate flag does not change the result.
        assertSame(Blocks.f_50493_.m_49966_(), block.getToolModifiedState(webbed, withAxe, strip, false));
        assertSame(Blocks.f_50493_.m_49966_(), block.getToolModifiedState(webbed, withAxe, strip, true));
        // Any other tool falls through to Block's answer: no change (null).
        UseOnContext withSword = new UseOnContext(level, null, InteractionHand.MAIN_HAND,
                new ItemStack(ModItems.FangSword.get()), POS, Direction.UP);
        assertNull(block.getToolModifiedState(webbed, withSword, strip, false));
    }

    @Test
    void silkRopePlacedInWaterLiesAlongTheClickedAxisHoldsWaterAndBlocksPaths() {
        ServerLevel level = new ServerLevel(1L);
        level.m_7731_(POS, Blocks.f_49990_.m_49966_(), 3);
        BlockState rope = place(level, ModBlocks.Silk_Rope.get(), Direction.EAST);
        Block block = rope.m_60734_();

        assertEquals(Direction.Axis.X, rope.m_61143_(RotatedPillarBlock.f_55923_));
        assertTrue(rope.m_61143_(BlockStateProperties.f_61362_));
        assertEquals(new AABB(0, 6 / 16.0, 6 / 16.0, 1, 10 / 16.0, 10 / 16.0), block.m_5940_(rope, level, POS, null).bounds());
        assertSame(Fluids.f_76193_.m_76068_(false), level.m_6425_(POS));
        assertTrue(level.m_6425_(POS).isSource());

        assertSame(rope, block.m_7417_(rope, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_()));
        assertTrue(level.hasScheduledTick(POS, Fluids.f_76193_));
        for (PathComputationType type : PathComputationType.values()) {
            assertFalse(block.m_7357_(rope, level, POS, type), type.name());
        }
    }

    @Test
    void dryRopeHoldsNoWaterSchedulesNothingAndEachAxisHasItsBar() {
        ServerLevel level = new ServerLevel(1L);
        BlockState rope = place(level, ModBlocks.Silk_Rope.get(), Direction.NORTH);
        Block block = rope.m_60734_();

        assertEquals(Direction.Axis.Z, rope.m_61143_(RotatedPillarBlock.f_55923_));
        assertFalse(rope.m_61143_(BlockStateProperties.f_61362_));
        assertTrue(level.m_6425_(POS).isEmpty());
        block.m_7417_(rope, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_());
        assertFalse(level.hasScheduledTick(POS, Fluids.f_76193_));

        assertEquals(new AABB(6 / 16.0, 6 / 16.0, 0, 10 / 16.0, 10 / 16.0, 1), block.m_5940_(rope, level, POS, null).bounds());
        BlockState upright = place(level, block, Direction.DOWN);
        assertEquals(new AABB(6 / 16.0, 0, 6 / 16.0, 10 / 16.0, 1, 10 / 16.0), block.m_5940_(upright, level, POS, null).bounds());
    }

    @Test
    void webbedLogsBurnLikeLogsAndTakeTheClickedAxis() {
        List<RegistryObject<Block>> logs = List.of(ModBlocks.Webbed_Jungle_Log, ModBlocks.Webbed_Oak_Log,
                ModBlocks.Webbed_Acacia_Log, ModBlocks.Webbed_DOak_Log, ModBlocks.Webbed_Birch_Log,
                ModBlocks.Webbed_Spruce_Log, ModBlocks.Webbed_Mangrove_Log);
        ServerLevel level = new ServerLevel(1L);
        for (RegistryObject<Block> log : logs) {
            BlockState state = place(level, log.get(), Direction.SOUTH);
            Block block = state.m_60734_();
            assertEquals(Direction.Axis.Z, state.m_61143_(RotatedPillarBlock.f_55923_), log.getId().toString());
            assertTrue(block.isFlammable(state, level, POS, Direction.UP));
            assertEquals(5, block.getFlammability(state, level, POS, Direction.UP));
            assertEquals(5, block.getFireSpreadSpeed(state, level, POS, Direction.UP));
        }
    }

    @Test
    void theSevenTrapdoorsAreTrapdoorsBuiltFromTheirProperties() {
        List<RegistryObject<Block>> trapdoors = List.of(ModBlocks.Trapdoor_Oak, ModBlocks.Trapdoor_Acacia,
                ModBlocks.Trapdoor_Spruce, ModBlocks.Trapdoor_Jungle, ModBlocks.Trapdoor_DOak,
                ModBlocks.Trapdoor_Birch, ModBlocks.Trapdoor_Mangrove);
        ServerLevel level = new ServerLevel(1L);
        for (RegistryObject<Block> trapdoor : trapdoors) {
            BlockState state = place(level, trapdoor.get(), Direction.UP);
            assertInstanceOf(TrapDoorBlock.class, state.m_60734_(), trapdoor.getId().toString());
            assertFalse(state.m_61143_(TrapDoorBlock.f_57514_));
            assertTrue(state.m_61124_(TrapDoorBlock.f_57514_, true).m_61143_(TrapDoorBlock.f_57514_));
            BlockBehaviour.Properties properties = state.m_60734_().getProperties();
            assertSame(Material.f_76311_, properties.getMaterial());
            assertEquals(6.0F, properties.getStrength());
            assertSame(SoundType.f_56736_, properties.getSoundType());
            assertFalse(properties.hasCollision());
        }
    }
}
