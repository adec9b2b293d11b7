/*
 * Defines a tarantula mob, animated through GeckoLib, whose behaviour comes from the goals
 * registered in m_8099_ and from five boolean flags held as synced entity data. The nested goal
 * classes set those flags while they run, and predicate reads them on each animation pass to pick
 * the animation, so the flags are the link between AI state and what is drawn. Breeding sets
 * HasEgg. That switches off breeding and same-kind avoidance and turns on the egg-laying goal,
 * which clears the flag again once it places an egg sac on sand. A successful melee hit also
 * applies an envenomated effect whose length depends on difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Dpentaloris;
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

public class DpentalorisEntity extends TarantulaEntity implements IAnimatable {
    /**
     * Five flags, each an EntityDataAccessor<Boolean> written only through the setters further
     * down. LAYING_EGG moves together with layEggCounter through setLayingEgg, and
     * TarantulaLayEggGoal uses it to decide whether to keep counting.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(DpentalorisEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set true by TarantulaBreedingGoal.breed and false once the egg sac is placed. It gates the
     * breeding, avoidance and lay-egg goals, and the target predicate in m_8099_ reads it on other
     * tarantulas.
     */
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(DpentalorisEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set by TarantulaThreatPostureGoal. It selects the looping "threat" animation, which ranks
     * below walking, webbing and kicking.
     */
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(DpentalorisEntity.class, EntityDataSerializers.f_135035_);
    /**
     * True while TarantulaWebGoal runs, and it selects the one-shot "webbing" animation.
     */
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(DpentalorisEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set by TarantulaHairKickingGoal, and it selects the looping "kicking" animation.
     */
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(DpentalorisEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Writes all five flags into the tag. The laying flag goes under "isLayingEgg", which starts
     * lower case unlike the other keys, so any reader must use that exact spelling.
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
     * Reads back only HasEgg, through setHasEgg. A reloaded spider that was carrying eggs
     * therefore still meets the start condition of TarantulaLayEggGoal.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Registers the five accessors with a starting value of false, after the superclass has
     * registered its own entries.
     */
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
     * Returned by getFactory for GeckoLib, and created once per entity.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Counts ticks spent laying. setLayingEgg resets it to 1 or 0, and TarantulaLayEggGoal
     * increments it and compares it against its threshold.
     */
    int layEggCounter;
    public DpentalorisEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The venom is added only when the superclass hit returns true and the target is a
     * LivingEntity, and the return value always mirrors the superclass result. On PEACEFUL or EASY
     * no effect is applied, yet the hit still counts as successful.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    // Duration is envenomSeconds * 20 ticks: NORMAL gives 7 * 20 = 140 ticks (7 s),
                    // HARD gives 15 * 20 = 300 ticks (15 s). Any other difficulty leaves
                    // envenomSeconds at 0, so no effect is applied.
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }

                if (envenomSeconds > 0) {
                    ((LivingEntity)pEntity).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds four attribute values to the Animal base builder and builds the result with m_22265_.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    /**
     * The first selector gets movement and action goals. The second gets the target-choosing goals
     * (HurtByTargetGoal and NearestAttackableTargetGoal). Lower numbers take precedence, so
     * breeding shares the top priority with FloatGoal.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        // Both web and hair-kicking are at priority 2. Hair-kicking is a MeleeAttackGoal that only
        // starts against a Player target, which lets it win over the priority 4 threat posture
        // while health stays above 18.
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5, 1.5, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // The block test accepts only Webbed_Dirt, the block that TarantulaWebGoal lays down, so
        // when idle the spider walks back toward webbed ground.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0F));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5f, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula becomes a target only when it carries no egg and m_6162_ is false for
        // both it and this spider.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when m_6162_ is true for them, unlike the smaller
        // prey above, which is targeted unconditionally.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));

    }

    /**
     * Always returns a fresh Dpentaloris from ModEntityTypes, whatever the partner mob is.
     */
    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return ModEntityTypes.Dpentaloris.get().m_20615_(serverLevel);
    }

    /**
     * Only the Liko item counts as a valid item here, compared by item identity.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * After the superclass runs, one DpentalorisMolt is dropped, but only when m_6162_ is false
     * and the game rule f_46135_ is on.
     */
    @Override
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.DpentalorisMolt.get(), 1);
        }
    }

    /**
     * For the single block type Blocks.f_50033_ the superclass is skipped, so that block's motion
     * multiplier is never applied to this mob.
     */
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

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

    /**
     * Setting true starts the counter at 1, so the lay goal's "< 1" branch fires only once.
     * Setting false zeroes it, ready for the next clutch.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Starts only against a Player target while health is above 18, and keeps running while it
     * stays above 15. That gap stops it flickering on and off near one threshold. The speed
     * modifier of 0 passed to MeleeAttackGoal keeps it from chasing.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {

        private final Mob mob;
        private final DpentalorisEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, DpentalorisEntity pTarantulae) {
            super((PathfinderMob) pMob, 0.0F, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // attackReach = 4 + target's m_20205_. The squared distance is compared with 13 *
            // attackReach; for m_20205_ 0.6, attackReach = 4.6 and the limit is 59.8, about 7.7
            // blocks.
            double attackReach = this.m_6639_(pEnemy);
            // When in range and m_25564_ allows it, the goal resets the timer with m_25563_,
            // applies ITCHYHAIRS for 180 ticks (9 s) with this mob as source, and shows the
            // kicking animation. No ordinary melee damage is dealt here.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                this.tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    this.tarantulae.setIsKicking(true);
                }

                // Keeps the kicking flag on while m_25565_ is at most 10, so the animation holds
                // between kicks while the target stays in range.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsKicking(true);
                }
            } else {
                // Out of range, the timer is reset and the flag cleared, so the animation stops as
                // soon as the player backs off.
                this.m_25563_();
                this.tarantulae.setIsKicking(false);
            }

        }

        /**
         * Clears the flag before the superclass cleanup. Without this the kicking animation would
         * stay on after the goal stops.
         */
        @Override
        public void m_8041_() {
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        /**
         * Width-based reach that both branches above scale by 13.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Runs against a Player target while health is above 10, for both start and continue. Within
     * reach it calls this mob's own m_7327_, so the strike goes through the envenom logic above.
     * Between reach and six times reach it only holds the threat flag.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {

        private final Mob mob;
        private final DpentalorisEntity tarantulae;


        /**
         * The parameter order is (tarantula, mob), the reverse of the kicking goal. In m_8099_
         * both receive the same entity, so the order only matters if another caller passes
         * different ones.
         */
        public TarantulaThreatPostureGoal(DpentalorisEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0F, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // The strike range is attackReach itself and the posture range is 6 * attackReach. With
            // m_20205_ 0.6 that gives 4.6 (about 2.1 blocks) and 27.6 (about 5.3 blocks) in squared
            // distance.
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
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
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        @Override
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Claims MOVE, LOOK and JUMP, so goals needing those flags are paused while the spider webs
     * its spot.
     */
    static class TarantulaWebGoal extends Goal {

        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;

        public TarantulaWebGoal(Mob mob, DpentalorisEntity tarantulae) {
            this.mob = mob;
            level = mob.f_19853_;
            this.tarantulae = tarantulae;
            this.m_7021_(EnumSet.of( Goal.Flag.MOVE,Goal.Flag.LOOK,  Goal.Flag.JUMP));
        }

        private int webAnimationTick;

        private final DpentalorisEntity tarantulae;

        public boolean m_8036_() {
            // This is a random gate before any block check: about 1 in 50 per check when m_6162_
            // is true, otherwise about 1 in 1000.
            if (mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                // Webbing is allowed when the block at the mob's position matches IS_TALL_GRASS,
                // or when the block below is Blocks.f_50440_ or Blocks.f_50493_. These are the
                // same three cases m_8037_ acts on.
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_) ;
                }
            }
        }

        /**
         * Starts the countdown from m_183277_(40), broadcasts entity event 10, sets the webbing
         * flag and calls m_26573_ on the navigation.
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        /**
         * Continues until the countdown reaches 0, or until a case in m_8037_ calls m_8035_.
         */
        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        /**
         * The countdown never goes below 0. The block change happens on the single tick when it
         * equals m_183277_(4), near the end of the animation.
         */
        public void m_8037_() {
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            // Reasserted every tick so the flag stays on for the whole countdown, even if
            // something else cleared it.
            this.tarantulae.setIsWebbing(true);
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                // Only the first matching case acts. The plant at the mob's position is broken
                // without drops, and otherwise the f_50440_ or f_50493_ block below becomes
                // Webbed_Dirt. Each block change also needs the Forge mob-griefing check, but the
                // flag is cleared and m_8035_ is called either way.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    if (ForgeEventFactory.getMobGriefingEvent(level, mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(level, mob)) {
                        // 2001: block break particles and sound
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(level, mob)) {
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
     * The flee goal for other TarantulaEntity within 10 blocks, with both walk and sprint speed at
     * 1.5.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {

        private final DpentalorisEntity tarantulae;
        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, DpentalorisEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        /**
         * Only a spider without an egg and with m_6162_ false avoids others. Carrying eggs leaves
         * it free to head for sand instead.
         */
        @Override
        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

    }

    /**
     * Searches 16 blocks for a sand block with empty space above, walks there, then counts ticks
     * before placing the egg sac.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {

        private final DpentalorisEntity tarantulae;

        TarantulaLayEggGoal(DpentalorisEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        /**
         * Ends once the egg is laid, because placement clears hasEgg.
         */
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Nothing is counted while m_20069_ is true or before m_25625_ reports the target
            // reached. On the first tick there, setLayingEgg sets the counter to 1, and the
            // increment below raises it to 2 in the same tick. Placement waits until the counter
            // exceeds m_183277_(200).
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes one block above the sand target, with its EGGS value taken from
                    // m_188503_(4) + 1. Update flag 3 is passed here, where the web goal uses 2.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Dpentaloris.get().m_49966_().m_61124_(Egg_Sac_Dpentaloris.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // Passes 5000 to m_27601_ right after laying.
                    this.tarantulae.m_27601_(5000);
                }

                // After placement, isLayingEgg is false, so the counter stays at the 0 that
                // setLayingEgg(false) just set.
                if (this.tarantulae.isLayingEgg()) {
                    this.tarantulae.layEggCounter++;
                }
            }
        }

        /**
         * The target must be sand according to Egg_Sac_Dpentaloris.isSand, with m_46859_ true for
         * the block above, where the sac will go.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Dpentaloris.isSand(pLevel, pPos);
        }
    }

    /**
     * Breeding produces no child entity here. It marks only this spider as carrying eggs, and the
     * egg sac comes later from TarantulaLayEggGoal.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {

        private final DpentalorisEntity tarantulae;
        TarantulaBreedingGoal(DpentalorisEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Spiders that already carry an egg, or for which m_6162_ is true, cannot start
            // breeding.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // Credits the partner's player when this animal has none, so the stat and trigger
            // still fire if either parent has one.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only the spider running this goal gets HasEgg. The partner keeps its own flag
            // unchanged.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // Under game rule f_46135_, an experience orb worth m_188503_(7) + 1 is spawned at
            // this spider's position.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    // Keyframe Animations
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event){

        // The order of checks sets priority: moving, then webbing, kicking, threatened, and idle.
        // A walking spider therefore shows the walk animation even while a flag is set. Only
        // webbing plays once, and the rest loop. PlayState.CONTINUE is returned in every case.
        if(event.isMoving()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;

        }
        if (isKicking()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        }
        if (isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller",
                0,this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn)
    {
        // Plays SoundEvents.f_12435_ at volume 0.15 and pitch 1.0, ignoring the block that was
        // stepped on.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    protected SoundEvent m_7515_()
    {
        return SoundEvents.f_12432_;
    }

    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn)
    {
        return SoundEvents.f_12434_;
    }

    protected SoundEvent m_5592_()
    {
        return SoundEvents.f_12433_;
    }

    protected float m_6121_() {
        return 0.2F;
    }
}
