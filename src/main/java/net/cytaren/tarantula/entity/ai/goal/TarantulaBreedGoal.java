/*
 * Steers an animal toward a nearby partner of a chosen class and, once both are close enough,
 * calls a breeding routine on the server level and sets 5000 on both. The partner field is the
 * shared state: m_8036_ picks it through getFreePartner, m_8037_ and breed read it, and m_8041_
 * clears it. getFreePartner scans a box grown by 8.0 around the animal and keeps the nearest
 * candidate that fails m_6162_.
 */
package net.cytaren.tarantula.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TarantulaBreedGoal extends Goal {
    /**
     * Built once and shared by every instance; its 8.0 range matches the box growth in
     * getFreePartner.
     */
    private static final TargetingConditions PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(8.0D).m_148355_();
    protected final Animal animal;
    private final Class<? extends Animal> partnerClass;
    protected final Level level;
    @Nullable
    protected Animal partner;
    protected final double speedModifier;

    public TarantulaBreedGoal(Animal pAnimal, double pSpeedModifier) {
        // Uses the animal's own runtime class as the partner class.
        this(pAnimal, pSpeedModifier, pAnimal.getClass());
    }

    public TarantulaBreedGoal(Animal pAnimal, double pSpeedModifier, Class<? extends Animal> pPartnerClass) {
        this.animal = pAnimal;
        this.level = pAnimal.m_9236_();
        this.partnerClass = pPartnerClass;
        this.speedModifier = pSpeedModifier;
        // Claims MOVE and LOOK, so goals needing either flag can't run alongside this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.animal.m_27591_() < 1 && !this.animal.m_6162_()) {
            // The partner is chosen only here, so m_8037_ and breed see it only after this check
            // passes.
            this.partner = this.getFreePartner();
            return this.partner != null;
        } else {
            return false;
        }
    }

    @Override
    public boolean m_8045_() {
        return this.animal.m_21573_().m_26570_() != null && this.partner != null
                && this.animal.m_27591_() < 60 && this.partner.m_6084_()
                && !this.animal.m_6162_() && !this.animal.m_21573_().m_26577_() && this.animal.m_21573_().m_26570_().m_77403_();
    }

    @Override
    public void m_8041_() {
        // With the partner cleared, m_8037_ and breed do nothing until m_8036_ picks again.
        this.partner = null;
    }

    @Override
    public void m_8037_() {
        if (this.partner != null) {
            this.animal.m_21563_().m_24960_(this.partner, 10.0F, this.animal.m_8132_());
            this.animal.m_21573_().m_5624_(this.partner, this.speedModifier);
            // Both m_27591_ values must be at most 1 and the m_20280_ distance below 3.0, e.g. 2.5
            // passes and 3.0 does not.
            if (this.animal.m_27591_() <= 1 && this.partner.m_27591_() <= 1 && this.animal.m_20280_(this.partner) < 3.0D && !this.animal.m_21573_().m_26577_()
                    && this.animal.m_21573_().m_26570_() != null && this.animal.m_21573_().m_26570_().m_77403_()) {
                this.breed();
                this.animal.m_27601_(5000);
                this.partner.m_27601_(5000);
            }
        }
    }

    @Nullable
    private Animal getFreePartner() {
        List<? extends Animal> list = this.level.m_45971_(this.partnerClass, PARTNER_TARGETING, this.animal, this.animal.m_20191_().m_82400_(8.0D));
        // Babies are skipped. Starting at Double.MAX_VALUE lets the first adult always win. Ties
        // keep the earlier entry, and a list with no adult returns null.
        double nearestDistance = Double.MAX_VALUE;
        Animal nearest = null;

        for (Animal candidate : list) {
            if (!candidate.m_6162_() && this.animal.m_20280_(candidate) < nearestDistance) {
                nearest = candidate;
                // Recomputes the distance, which is the same value just compared.
                nearestDistance = this.animal.m_20280_(candidate);
            }
        }

        return nearest;
    }

    protected void breed() {
        if (this.partner != null) {
            // The cast throws ClassCastException unless the level is a ServerLevel.
            this.animal.m_27563_((ServerLevel) this.level, this.partner);
            this.animal.m_27601_(5000);
            this.partner.m_27601_(5000);
        }

    }
}
