// Stand-in for Minecraft's LevelAccessor (not the game): a level's difficulty, random, events and scheduled ticks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    Difficulty m_46791_();

    RandomSource m_213780_();

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /**
     * Abstract here, whereas in Minecraft this is a default method that passes a null player to
     * the four-argument levelEvent.
     */
    void m_46796_(int type, BlockPos pos, int data);

    void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context);

    void m_186469_(BlockPos pos, Fluid fluid, int delay);
}
