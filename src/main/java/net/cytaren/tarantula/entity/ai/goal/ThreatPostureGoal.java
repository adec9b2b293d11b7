package net.cytaren.tarantula.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class ThreatPostureGoal extends MeleeAttackGoal {
    private final Mob mob;
    /**
     * One flag per goal, so each mob keeps its own. It is cleared by m_8041_ or when the target
     * moves out of range.
     */
    public boolean threat = false;
    public ThreatPostureGoal(Mob pMob) {
        super((PathfinderMob) pMob, 0, false);
        mob = pMob;
    }
    public boolean m_8036_() {
        // Runs only for a Player target while m_21223_ is above 10.
        return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10;
    }
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // Only the inner band, up to attackReach, calls m_7327_. The outer band, up to 6 *
            // attackReach, only sets the flag. With attackReach = 4.6 the bands are 4.6 and 27.6.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                threat = true;
            } else if (pDistToEnemySqr <= attackReach * 6) {
                if (this.m_25564_())
                {
                    threat = true;
                    this.m_25563_();
                }
                if (this.m_25565_() <= 10) {
                    threat = true;
                }
            } else {
                this.m_25563_();
                threat = false;
            }
            
        }

        public void m_8041_() {
            threat = false;
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
}
