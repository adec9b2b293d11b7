// Stand-in for Minecraft's Blocks (not the game): the vanilla blocks the mod names, as plain blocks without game logic.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;

public class Blocks {
    /** Air: what a level holds wherever nothing was set; a placement may replace it. */
    public static final Block f_50016_ = replaceable(
            BlockBehaviour.Properties.m_60939_(new Material("air", null)).m_60910_(), "minecraft:air");
    /** Water: a replaceable block holding a water source, so a level cell can hold water. */
    public static final Block f_49990_ = new Block(
            BlockBehaviour.Properties.m_60939_(new Material("water", null)).m_60910_().m_60978_(100.0F)) {
        @Override
        public FluidState m_5888_(BlockState state) {
            return Fluids.f_76193_.m_76068_(false);
        }

        @Override
        public boolean m_6864_(BlockState state, BlockPlaceContext context) {
            return true;
        }

        @Override
        public String toString() {
            return "minecraft:water";
        }
    };
    public static final Block f_49992_ = named(BlockBehaviour.Properties
            .m_60944_(Material.f_76317_, MaterialColor.f_76400_).m_60978_(0.5F).m_60918_(SoundType.f_56746_), "minecraft:sand");
    public static final Block f_49999_ = log("minecraft:oak_log");
    public static final Block f_50002_ = log("minecraft:jungle_log");
    public static final Block f_50033_ = named(BlockBehaviour.Properties
            .m_60939_(Material.f_76311_).m_60910_().m_60978_(4.0F), "minecraft:cobweb");
    /** The short grass plant (not the grass block); a placement may replace it. */
    public static final Block f_50034_ = replaceable(
            BlockBehaviour.Properties.m_60939_(new Material("replaceable_plant", null)).m_60910_(), "minecraft:grass");
    public static final Block f_50440_ = named(BlockBehaviour.Properties
            .m_60939_(new Material("grass", null)).m_60978_(0.6F).m_60977_(), "minecraft:grass_block");
    public static final Block f_50493_ = named(BlockBehaviour.Properties
            .m_60939_(Material.f_76314_).m_60978_(0.5F), "minecraft:dirt");

    private Blocks() {
    }

    private static Block replaceable(BlockBehaviour.Properties properties, String name) {
        return new Block(properties) {
            @Override
            public boolean m_6864_(BlockState state, BlockPlaceContext context) {
                return true;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** A vanilla log: a pillar block, named. */
    private static Block log(String name) {
        return new RotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(2.0F)
                .m_60918_(SoundType.f_56736_)) {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    private static Block named(BlockBehaviour.Properties properties, String name) {
        return new Block(properties) {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
