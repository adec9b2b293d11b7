package net.cytaren.tarantula.block.custom;

import net.minecraft.world.level.block.TrapDoorBlock;

/**
 * The seven webbed trapdoors: a vanilla trapdoor built from the properties ModBlocks gives.
 */
public class TrapdoorBlock extends TrapDoorBlock {
    public TrapdoorBlock(Properties properties) {
        super(properties);
    }
}
