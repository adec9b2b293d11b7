package net.cytaren.tarantula.entity.ai.goal;

import net.cytaren.tarantula.effect.ModEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HairKickingGoal extends MeleeAttackGoal {
    private final Mob mob;
    /**
     * One flag per goal, so each mob keeps its own. It is set in m_6739_ and cleared by m_8041_
     * or when the target moves out of range.
     */
    public boolean kicking = false;
    public Level level;
    public HairKickingGoal(Mob pMob) {
        // The cast throws ClassCastException if pMob is not a PathfinderMob.
        super((PathfinderMob) pMob, 0, false);
        mob = pMob;
    }
    public boolean m_8036_() {
        // Runs only for a Player target while m_21223_ is above 18.
        if (this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18) return true;
        return false;
    }
        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // The squared distance is compared with 13 times attackReach. If m_20205_ is 0.6,
            // attackReach is 4.6 and the limit is about 59.8.
            if (pDistToEnemySqr <= attackReach * 13 && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                kicking = true;
            } else if (pDistToEnemySqr <= attackReach * 13) {
                if (this.m_25564_())
                {
                    this.m_25563_();
                    kicking = true;
                }
                if (this.m_25565_() <= 10) {
                    kicking = true;
                }
            } else {
                // Out of range, m_25563_ is still called and kicking is cleared.
                this.m_25563_();
                kicking = false;
            }
            
        }

        public void m_8041_() {
            kicking = false;
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
}
