/*
 * Lets the mob web jungle wood. A rare random roll and a block check pass, then a countdown runs.
 * Near its end the IS_TALL_GRASS block at the mob's position is removed, or else a Blocks.f_50002_
 * block at the position from m_7495_ becomes ModBlocks.Webbed_Jungle_Log. m_8056_ sets the count
 * and webbing, m_8045_ holds while the count is positive, m_8037_ lowers it, and m_8041_ resets
 * both.
 */
package net.cytaren.tarantula.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;
import net.minecraftforge.event.ForgeEventFactory;

public class WebJungleWoodGoal extends Goal {
   private static final int WEB_ANIMATION_TICKS = 40;
   private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
   private final Mob mob;
   private final Level level;
   private int webAnimationTick;
   /**
    * One flag per goal, so each mob keeps its own.
    */
   public boolean webbing = false;

   public WebJungleWoodGoal(Mob pMob) {
      this.mob = pMob;
      this.level = pMob.f_19853_;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
   }

   public boolean m_8036_() {
      // Passes only on a roll of 0: the bound is 50 when m_6162_ is true and 1000 otherwise.
      if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
         return false;
      } else {
         BlockPos blockpos = this.mob.m_20183_();
         if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
            return true;
         } else {
            return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50002_);
         }
      }
   }

   public void m_8056_() {
      this.webAnimationTick = m_183277_(WEB_ANIMATION_TICKS);
      this.level.m_7605_(this.mob, (byte)10);
      this.webbing = true;
      this.mob.m_21573_().m_26573_();
   }

   public void m_8041_() {
      this.webAnimationTick = 0;
      this.webbing = false;
   }

   public boolean m_8045_() {
      return this.webAnimationTick > 0;
   }

   public int getWebAnimationTick() {
      return this.webAnimationTick;
   }

   public void m_8037_() {
      this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
      this.webbing = true;
      // Runs on the call where the count, falling from m_183277_(40), equals m_183277_(4). If no
      // listed block matches then, nothing changes and the count runs out.
      if (this.webAnimationTick == m_183277_(4)) {
         BlockPos blockpos = this.mob.m_20183_();
         if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
            if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
               this.level.m_46961_(blockpos, false);
            }
            this.webbing = false;
            this.mob.m_8035_();
         } else {
            BlockPos belowPos = blockpos.m_7495_();
            if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50002_)) {
               // m_46796_ is given the id of the default state of Blocks.f_50002_, the block being
               // replaced, not of the webbed log.
               if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                  this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50002_.m_49966_()));
                  this.level.m_7731_(belowPos, ModBlocks.Webbed_Jungle_Log.get().m_49966_(), 2);
               }
               // These two steps run even when mob griefing is refused.
               this.webbing = false;
               this.mob.m_8035_();
            }
         }

      }
   }
}
