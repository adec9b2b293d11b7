/*
 * Defines a tarantula mob whose behaviour is driven by AI goals that talk to each other and to the
 * client animations through five synced boolean flags. Goals set the webbing, kicking, threat and
 * laying flags. The GeckoLib predicate reads them to pick an animation. Breeding does not spawn a
 * child directly: it sets HAS_EGG, which lets TarantulaLayEggGoal walk to a sand target, count
 * ticks and place an egg-sac block, then clear the flag. The web goal turns ground under the mob
 * into Webbed_Dirt, which a separate move-to-block goal later seeks out.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Ecyanognathus;
import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.ai.goal.TarantulaBreedGoal;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class EcyanognathusEntity extends TarantulaEntity implements IAnimatable {
    /**
     * Each accessor is registered with a false default in m_8097_, and get or set on an accessor
     * only works after that registration. Because they are synced, the client-side animation
     * predicate sees the values that the goals write.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(EcyanognathusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(EcyanognathusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(EcyanognathusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(EcyanognathusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(EcyanognathusEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Writes all five flags under their own keys after the parent's data, so they sit in the same
     * tag as whatever TarantulaEntity stores.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsKicking", this.isKicking());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Only HasEgg is read back; the other four flags keep the false defaults from m_8097_ after a
     * reload.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_KICKING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }
    /**
     * GeckoLib animation state for this entity, returned by getFactory.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Tick counter for egg laying. setLayingEgg sets it to 1 or 0, and TarantulaLayEggGoal
     * increments it while LAYING_EGG is true and compares it with m_183277_(200).
     */
    int layEggCounter;
    public EcyanognathusEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Adds venom on top of the parent's hit and returns the parent's result unchanged. The effect
     * is only applied when the parent reports success and the target is a LivingEntity.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }

                // A zero duration covers every difficulty other than NORMAL and HARD, so no effect
                // is applied there. The duration is seconds times 20 ticks: 7 * 20 = 140 on NORMAL
                // and 15 * 20 = 300 on HARD, always at amplifier 0.
                if (envenomSeconds > 0) {
                    ((LivingEntity) pEntity).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from Animal's base supplier and overrides four attributes with 20.0, 2.5, 2.0 and
     * 0.2.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 2.5D)
                .m_22268_(Attributes.f_22283_, 2D)
                .m_22268_(Attributes.f_22279_, 0.2f)
                .m_22265_();
    }
    /**
     * f_21345_ gets the action goals and f_21346_ gets the targeting goals; within each selector a
     * lower number has priority. The target goals choose what the melee-style goals below react to
     * through m_5448_.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        // Kicking (priority 2) and threat posture (priority 4) are both MeleeAttackGoal subclasses
        // with the same flags, so only one runs at a time and kicking wins. With the m_21223_
        // thresholds, kicking starts above 18 and holds down to 15; threat posture can run above
        // 10; at 10 or below neither runs.
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new DefensiveGoal());
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks at speed 1.5 toward Webbed_Dirt within a 30-block search range and a vertical
        // range of 10, drawing the mob back to ground that TarantulaWebGoal has webbed.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Other TarantulaEntity instances are targeted only if the target has no egg, the target
        // is not m_6162_ and this mob is not m_6162_. The filter reads HAS_EGG straight from the
        // target's synced data.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5,
                true, false, target -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are prey only when m_6162_ is true for that mob; the other prey
        // classes have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, mob -> mob.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, mob -> mob.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, mob -> mob.m_6162_()));
    }

    /**
     * Returns a new Ecyanognathus no matter which mob is passed as the partner.
     */
    @Override
    public @Nullable AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        return ModEntityTypes.Ecyanognathus.get().m_20615_(serverLevel);
    }

    /**
     * Only the item type is compared, so count and tags of the stack do not matter.
     */
    @Override
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }
    /**
     * After the parent's handling, drops one EcyanognathusMolt, but only when this mob is not
     * m_6162_ and the game rule f_46135_ is on.
     */
    @Override
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.EcyanognathusMolt.get(), 1);
        }
    }
    /**
     * Passes every block state to the parent except Blocks.f_50033_, which skips the parent call
     * entirely.
     */
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }
    /**
     * The getters read the synced values and the setters write them; setLayingEgg also resets
     * layEggCounter.
     */
    public boolean hasEgg() {
        return this.f_19804_.m_135370_(HAS_EGG);
    }
    public boolean isKicking() {
        return this.f_19804_.m_135370_(IS_KICKING);
    }
    public boolean isThreatened() {
        return this.f_19804_.m_135370_(IS_THREATENED);
    }
    public boolean isWebbing() {
        return this.f_19804_.m_135370_(IS_WEBBING);
    }
    public boolean isLayingEgg() {
        return this.f_19804_.m_135370_(LAYING_EGG);
    }
    void setHasEgg(boolean pHasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }
    void setIsKicking(boolean pIsKicking) {
        this.f_19804_.m_135381_(IS_KICKING, pIsKicking);
    }
    void setIsThreatened(boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }
    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }
    void setLayingEgg(boolean pIsLayingEgg) {
        // Setting true puts the counter at 1 rather than 0, so TarantulaLayEggGoal's "< 1" test
        // does not call this again on the next tick.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }
    /**
     * Targets players within the parent's search, with an interval of 3 and both visibility and
     * reach checks on, and no extra filter.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(EcyanognathusEntity.this, Player.class, 3, true,
                    true, null);
        }

        @Override
        public boolean m_8036_() {
            // f_26135_ is the mob owning the goal; the goal never starts while it is m_6162_.
            return !this.f_26135_.m_6162_() && super.m_8036_();
        }
        /**
         * Returns a fixed 1.0 in place of the value the parent would otherwise compute.
         */
        @Override
        protected double m_7623_() {
            return 1.0D;
        }
    }
    /**
     * Stays in place (speed modifier 0.0) and applies an itch effect to a player target instead of
     * dealing damage.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final EcyanognathusEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, EcyanognathusEntity pTarantulae) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // The start check skips the parent's check and needs only a Player target and a
            // m_21223_ value above 18.0.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }
        @Override
        public boolean m_8045_() {
            // Continuing uses a lower bound of 15.0, so a value between 15 and 18 keeps a running
            // goal alive but cannot start it.
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }
        @Override
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // Range attackReach = 4 + target width, compared against a squared distance. For a
            // width of 0.6, attackReach = 4.6, and attackReach * 13 = 59.8 squared, about 7.7
            // blocks.
            double attackReach = this.m_6639_(pEnemy);
            // In range with m_25564_ true: the timer is reset through m_25563_ and ITCHYHAIRS is
            // applied for 180 ticks (9 seconds) at amplifier 0. No damage is dealt here.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                this.tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    this.tarantulae.setIsKicking(true);
                }
                // While m_25565_ is 10 or less the kicking flag stays on between applications, so
                // the animation keeps playing.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsKicking(true);
                }
            } else {
                // Out of range the timer is reset and the flag cleared, so the animation returns
                // to idle or threat.
                this.m_25563_();
                this.tarantulae.setIsKicking(false);
            }
        }
        /**
         * Clears the flag before the parent's stop, so the kicking animation ends whenever the
         * goal is interrupted.
         */
        @Override
        public void m_8041_() {
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }
        @Override
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }
    /**
     * Stays in place like the kicking goal, but strikes only at very close range and otherwise
     * just raises the threat flag.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final EcyanognathusEntity tarantulae;

        public TarantulaThreatPostureGoal(EcyanognathusEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Starting and continuing share the same 10.0 threshold for the m_21223_ value, unlike
            // the kicking goal's two bounds.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }
        @Override
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // Two ranges with attackReach = 4 + width, against a squared distance. For width 0.6,
            // within 4.6 (about 2.1 blocks) it strikes through m_7327_ when m_25564_ allows. Within
            // 27.6 (about 5.3 blocks) it only shows the threat flag.
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                // On this class m_7327_ is the override above, so this strike can envenomate on
                // NORMAL or HARD.
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond the wider range the timer is reset and the threat flag dropped.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }
        }
        @Override
        public void m_8041_() {
            // Clears the flag before the parent's stop so the threat animation cannot outlive the
            // goal.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }
        @Override
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Occasionally stops the mob and, after a timed animation, converts the block at or under it
     * into webbed ground. It claims MOVE, LOOK and JUMP so other goals using those flags cannot
     * run alongside it.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final EcyanognathusEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, EcyanognathusEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }
        @Override
        public boolean m_8036_() {
            // The start roll passes only when m_188503_ returns 0, with bound 50 when m_6162_ is
            // true and 1000 otherwise. The block checks run only after the roll passes, in the
            // same order that m_8037_ uses.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                }
            }
        }
        @Override
        public void m_8056_() {
            // The countdown length comes from m_183277_(40), and entity event byte 10 is broadcast
            // before the flag is raised.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }
        @Override
        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }
        @Override
        public boolean m_8045_() {
            // The goal runs until the countdown reaches 0, and m_8041_ then resets both the tick
            // and the flag.
            return this.webAnimationTick > 0;
        }
        @Override
        public void m_8037_() {
            // Clamped at 0, and the flag is re-asserted every tick. After the block is changed it
            // is set true again for the ticks that remain until the goal stops.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change fires once, on the tick the countdown equals m_183277_(4). If none
            // of the three cases matches by then, because the ground has changed since the start
            // check, nothing is altered.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Forge's mob-griefing check guards only the world change. The flag is cleared
                    // and m_8035_ is called even when griefing is refused.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Level event 2001 carries the id of the replaced block's default state,
                        // then Webbed_Dirt is set with flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
            }
        }
    }

    /**
     * Keeps a distance of up to 10 from any TarantulaEntity, at speed 1.5 both walking and
     * sprinting.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final EcyanognathusEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid,
                                       float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier,
                                       EcyanognathusEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }
        @Override
        public boolean m_8036_() {
            // The avoidance is off while carrying an egg or while m_6162_ is true, and only then
            // does the parent's own check run.
            return !this.tarantulae.hasEgg()
                    && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Spends the egg: walks to a valid sand block within range 16, counts ticks there, and places
     * an egg sac.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final EcyanognathusEntity tarantulae;

        TarantulaLayEggGoal(EcyanognathusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }
        @Override
        public boolean m_8036_() {
            // Only a mob with HAS_EGG set that is not m_6162_ searches for a target; clearing
            // HAS_EGG in m_8037_ also ends the goal through m_8045_.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }
        @Override
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Progress needs both m_20069_ false and m_25625_ true. On other ticks the counter
            // neither advances nor resets.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // Trace: counter 0 makes setLayingEgg set it to 1, and the increment below makes
                // it 2 in the same tick. It then grows by one per qualifying tick, and the egg is
                // placed on the first tick it exceeds m_183277_(200).
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The EGGS property is set to m_188503_(4) + 1, which is 1 to 4 if m_188503_
                    // returns 0 to 3. Flag 3 is used for the placement.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Ecyanognathus.get().m_49966_().m_61124_(Egg_Sac_Ecyanognathus.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // setLayingEgg(false) resets the counter to 0, and because isLayingEgg is now
                    // false the increment below is skipped.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }
                if (this.tarantulae.isLayingEgg()){
                    ++this.tarantulae.layEggCounter;
                }
            }
        }
        @Override
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A position qualifies when m_46859_ holds for the position above it and
            // Egg_Sac_Ecyanognathus.isSand accepts the position itself.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Ecyanognathus.isSand(pLevel, pPos);
        }
    }
    /**
     * Replaces the inherited offspring step: a successful pairing marks this tarantula as carrying
     * an egg instead of producing a child.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final EcyanognathusEntity tarantulae;

        TarantulaBreedingGoal(EcyanognathusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }
        @Override
        public boolean m_8036_() {
            // A mob already carrying an egg, or one that is m_6162_, does not start a new pairing.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }
        @Override
        protected void breed() {
            // The player credited is the one from this animal's m_27592_, or the partner's when
            // this animal has none.
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }
            // Only the goal's own tarantula gets HAS_EGG, and the partner is left unchanged.
            // TarantulaLayEggGoal later spends the egg.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // When the f_46135_ game rule is on, an experience orb worth m_188503_(7) + 1 is
            // spawned at this animal's position.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }
    /**
     * Checks run in a fixed order: movement, then webbing, kicking, threat, and finally idle. A
     * moving tarantula always plays the walk loop even with a flag set. Webbing is the only
     * animation that does not loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (isWebbing()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }
        if (isKicking()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        }
        if (isThreatened()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller named "controller" with a transition length of 0, driven by predicate on
        // each animation update.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Plays f_12435_ at volume 0.15 and pitch 1.0 for every step, whatever the position or block.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12435_, 0.15f, 1.0f);
    }
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }
    @Nullable
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }
    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }
    /**
     * Returns a fixed 0.2 in place of the parent's value.
     */
    @Override
    protected float m_6121_() {
        return 0.2f;
    }
}
