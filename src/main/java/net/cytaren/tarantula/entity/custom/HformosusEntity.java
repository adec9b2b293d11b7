/*
 * Defines a tarantula mob whose behaviour runs through six boolean flags kept in the entity's
 * synched data. Its nested AI goals set and clear these flags, and the animation predicate reads
 * them to pick a looping animation. A breeding cycle links two goals: TarantulaBreedingGoal sets
 * HAS_EGG after a successful pairing, and TarantulaLayEggGoal then walks to a suitable block,
 * counts ticks in layEggCounter and places an Egg_Sac_Hformosus block, clearing the flag. Other
 * goals turn ground into Webbed_Dirt, apply itchy hairs or a threat posture to player targets, and
 * avoid or target other tarantulas. A successful hit through m_7327_ adds venom scaled by
 * difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Hformosus;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class HformosusEntity extends TarantulaEntity implements GeoEntity {
    /**
     * The goals write these six accessors and predicate reads them, so any flag left true keeps
     * its animation choice in play. Each one gets the starting value false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TAPPING = SynchedEntityData.m_135353_(HformosusEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Stores every flag under its own string key. The laying key is spelled "isLayingEgg" with a
     * lower-case first letter, unlike the other five, so any code reading it must use that exact
     * spelling.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsKicking", this.isKicking());
        compound.m_128379_("IsTapping", this.isTapping());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Only HasEgg is read back. The other five flags keep the false values given in m_8097_, and
     * layEggCounter is not stored, so a reloaded entity resumes with those cleared and the counter
     * at 0.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * The parent's entries are set up first through super, then each of this class's six accessors
     * is given false.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_KICKING, false);
        this.f_19804_.m_135372_(IS_TAPPING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    /**
     * Returned by getAnimatableInstanceCache; built once per entity around this instance.
     */
    private AnimatableInstanceCache factory = new SingletonAnimatableInstanceCache(this);

    /**
     * Counts laying ticks. setLayingEgg(true) sets it to 1 and setLayingEgg(false) sets it to 0.
     * TarantulaLayEggGoal increments it each tick while laying and places the sac once it passes
     * m_183277_(200). It is package-private so that nested goal can read and write it.
     */
    int layEggCounter;

    public HformosusEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The result is the parent's result, unchanged. Venom is added only when that call returns
     * true and the target is a LivingEntity, so a hit the parent rejects never envenomates.
     */
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // Seconds of venom by difficulty, converted to ticks below (* 20): NORMAL 7 gives
                // 140 ticks, HARD 15 gives 300. Any other difficulty leaves envenomSeconds at 0 and
                // applies no effect.
                int envenomSeconds = 0;
                if (this.m_9236_().m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.m_9236_().m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }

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
     * Static builder for this type's attribute set: it starts from the Animal base from m_21552_()
     * and overrides four attribute values.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 2)
                .m_22268_(Attributes.f_22283_, 2)
                .m_22268_(Attributes.f_22279_, 0.2F)
                .m_22265_();
    }

    /**
     * Movement goals go on f_21345_ and targeting goals on f_21346_, and a lower number means
     * higher priority. FloatGoal and breeding share priority 1, several goals share 2, 3 or 4, and
     * MeleeAttackGoal at 10 is the lowest.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Lay an egg
        this.f_21345_.m_25352_(4, new HformosusEntity.TarantulaLayEggGoal(this, 1.0D));
        // Breed with the same kind
        this.f_21345_.m_25352_(1, new HformosusEntity.TarantulaBreedingGoal(this, 1.0D));
        // Web Placing Goal
        this.f_21345_.m_25352_(2, new HformosusEntity.TarantulaWebGoal(this, this));
        //  Hair kicking goal
        this.f_21345_.m_25352_(2, new HformosusEntity.TarantulaHairKickingGoal(this, this));
        // Threating to Players goal
        this.f_21345_.m_25352_(4, new HformosusEntity.TarantulaThreatPostureGoal(this, this));
        //Fleeing of the same type
        this.f_21345_.m_25352_(3, new HformosusEntity.TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        //Leaping to target
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        //Move to a Webbed block goal
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {

            // Only Webbed_Dirt counts as a destination, so this goal draws the spider back to
            // blocks that TarantulaWebGoal has converted. The search uses horizontal range 30 and
            // vertical range 10.
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        //Panic Goal
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        // Flee the sun
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        //Walk or stroll
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75));
        //MeleeAttackGoal
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));

        // Retaliation comes first, then other tarantulas through TarantulaAttackSameGoal, then
        // prey classes at priority 3. Cows, pigs and sheep also pass LivingEntity::m_6162_ as a
        // filter, so only those for which it returns true are chosen.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new HformosusEntity.TarantulaAttackSameGoal(this, TarantulaEntity.class, true, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Ignores the partner and returns a fresh ModEntityTypes.Hformosus instance created in the
        // given level.
        return ModEntityTypes.Hformosus.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Only ModItems.Liko counts. The test compares the stack's item by identity, so stack size
        // does not affect it.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * After the parent's logic, an entity for which m_6162_() is false drops one HformosusMolt,
     * but only while the checked game rule is on.
     */
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_()) {
            if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
                this.m_20000_(ModItems.HformosusMolt.get(), 1);
            }
        }
    }

    /**
     * The parent's handling is skipped for the single block type Blocks.f_50033_, so that block's
     * motion multiplier is not applied to this entity. Every other state goes through super.
     */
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

    /**
     * The setters are package-private, so only this class, its nested goals and the load method
     * change the flags.
     */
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
     * Sets the counter along with the flag. True starts it at 1, so the lay goal does not take its
     * start branch again on the next tick; false returns it to 0, so a later laying starts from
     * the beginning.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    public boolean isTapping() {
        return this.f_19804_.m_135370_(IS_TAPPING);
    }

    void setIsTapping(boolean pIsTapping) {
        this.f_19804_.m_135381_(IS_TAPPING, pIsTapping);
    }

    /**
     * Melee goal with speed modifier 0.0 that reacts to distance rather than closing in. Against a
     * Player target it applies ITCHYHAIRS and drives the kicking flag.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final HformosusEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, HformosusEntity pTarantulae) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * It starts only when m_21223_() is above 18, but m_8045_ keeps it running while the value
         * stays above 15. Example: at 17 a running goal continues, but a stopped one will not
         * restart.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        /**
         * Within reach and with m_25564_() true, it applies ITCHYHAIRS for 180 ticks, calls
         * m_25563_() and sets kicking. Within reach otherwise, it sets kicking once m_25565_() is
         * 10 or less. Out of reach, it calls m_25563_() and clears kicking.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // attackReach is not squared but pDistToEnemySqr is, so the reach is sqrt(13 *
            // attackReach). Example: a target with m_20205_() of 0.6 gives attackReach = 4.6, a
            // threshold of 59.8, and a reach of about 7.7 blocks.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), mob);
                tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    tarantulae.setIsKicking(true);
                }

                if (this.m_25565_() <= 10) {
                    tarantulae.setIsKicking(true);
                }
            } else {
                this.m_25563_();
                tarantulae.setIsKicking(false);
            }

        }

        /**
         * Clears kicking before the parent stop, so predicate falls back to another animation.
         */
        public void m_8041_() {
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        /**
         * Reach grows with the target's m_20205_(): 4.0F plus that value, widened to double.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return (4.0F + pAttackTarget.m_20205_());
        }
    }

    /**
     * Same shape as the hair-kicking goal, but it starts and continues above 10 and sets the
     * threatened flag. It strikes only at close contact.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final HformosusEntity tarantulae;

        public TarantulaThreatPostureGoal(HformosusEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // Contact reach here is sqrt(attackReach): with attackReach = 4.6 that is about 2.1
            // blocks. The posture range is sqrt(6 * attackReach), about 5.3 blocks.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                // mob is the same HformosusEntity that m_8099_ passes twice, so this call reaches
                // the m_7327_ override above and can apply venom.
                mob.m_7327_(pEnemy);
                tarantulae.setIsThreatened(true);
            } else if ((pDistToEnemySqr <= attackReach * 6.0D)) {
                if (this.m_25564_()) {
                    tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                if (this.m_25565_() <= 10) {
                    tarantulae.setIsThreatened(true);
                }
            } else {
                this.m_25563_();
                tarantulae.setIsThreatened(false);
            }

        }

        /**
         * Clears the threatened flag whenever the goal ends, so predicate stops showing the threat
         * animation.
         */
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return (4.0F + pAttackTarget.m_20205_());
        }
    }

    /**
     * Now and then it stops the mob to web its spot. It holds MOVE, LOOK and JUMP for the adjusted
     * 40-tick span, and near the end it removes a matching plant or converts the block below into
     * Webbed_Dirt.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final HformosusEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, HformosusEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.m_9236_();
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // Each check passes with a chance of 1 in 50 when m_6162_() is true and 1 in 1000
            // otherwise. After that, the spot must match IS_TALL_GRASS, or the block below must be
            // one of the two block types that m_8037_ converts.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                        return true;
                    } else {
                        return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                    }
                }
            }
        }

        public void m_8056_() {
            // m_8037_ passes 4 through the same m_183277_ to pick its action tick, so the two
            // values must stay in step for the action to happen before the countdown ends.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        /**
         * Resetting the tick to 0 also makes m_8045_ false, so a stopped goal cannot continue with
         * a stale countdown.
         */
        public void m_8041_() {
            this.webAnimationTick = 0;
            tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // The countdown is clamped at 0 so m_8045_ ends the goal. The webbing flag is set
            // again on every tick, so the animation holds until the goal stops or a branch below
            // clears it.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            tarantulae.setIsWebbing(true);
            // Acts on the single tick where the countdown equals m_183277_(4). Example, if
            // m_183277_ returned its argument: the countdown starts at 40 and the action comes
            // when it reaches 4, 36 ticks later.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Blocks change only when the Forge mob-griefing event allows it, but the flag
                    // is cleared and m_8035_() is called either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if ((this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_))) {
                    // Turn the block below into webbed dirt
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Each dirt branch sends level event 2001 with the replaced block's state
                        // id before putting in Webbed_Dirt's default state with flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if ((this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_))) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
            }

        }
    }

    /**
     * Flees any TarantulaEntity within 10 blocks, this type included. The flags are tested before
     * super.m_8036_(), so the parent's entity search is skipped for egg carriers and for entities
     * where m_6162_() is true.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final HformosusEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, HformosusEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * While HAS_EGG is set, it walks to a target within range 16, then runs the laying countdown
     * there and places the sac.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final HformosusEntity tarantulae;

        TarantulaLayEggGoal(HformosusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        /**
         * Each tick needs m_20069_() false and m_25625_() true. A counter below 1 starts laying:
         * it is set to 1 and then incremented to 2 in the same tick. Once the counter exceeds
         * m_183277_(200), a sound plays, the sac is placed, both flags are cleared and
         * m_27601_(5000) is called. Example, if m_183277_ returned 200: placement comes when the
         * counter reaches 201.
         */
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.m_9236_();
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above the target f_25602_, which m_6465_ required
                    // to pass m_46859_. It is placed with flag 3, with EGGS taken from
                    // m_188503_(4) plus one.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Hformosus.get().m_49966_().m_61124_(Egg_Sac_Hformosus.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        /**
         * A position qualifies when the block above it passes m_46859_ and
         * Egg_Sac_Hformosus.isSand accepts the position itself.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Hformosus.isSand(pLevel, pPos);
        }
    }

    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final HformosusEntity tarantulae;

        TarantulaBreedingGoal(HformosusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        /**
         * Needs a partner found by the parent, m_6162_() false and no egg already carried, so a
         * carrier does not breed again until the lay goal clears HAS_EGG.
         */
        public boolean m_8036_() {
            return super.m_8036_() && this.partner != null && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        /**
         * Each tick it faces and paths toward the partner and sets tapping. Breeding happens only
         * when both m_27591_() values are at most 1, m_20280_ to the partner is below 3, and the
         * navigation path checks pass. Both animals then get m_27601_(5000).
         */
        public void m_8037_() {
            if (this.partner != null) {
                this.animal.m_21563_().m_24960_(this.partner, 10.0F, this.animal.m_8132_());
                this.animal.m_21573_().m_5624_(this.partner, this.speedModifier);
                tarantulae.setIsTapping(true);
                if ((this.animal.m_27591_() <= 1 && this.partner.m_27591_() <= 1) && this.animal.m_20280_(this.partner) < 3F && !this.animal.m_21573_().m_26577_() && this.animal.m_21573_().m_26570_() != null && this.animal.m_21573_().m_26570_().m_77403_()) {
                    this.breed();
                    this.animal.m_27601_(5000);
                    this.partner.m_27601_(5000);
                    tarantulae.setIsTapping(false);
                }
            }
        }

        /**
         * Credits this animal's player from m_27592_(), or the partner's if this one has none. No
         * offspring is spawned here: only this entity gains HAS_EGG, and only when neither it nor
         * the partner already carries one. Reproduction then continues through
         * TarantulaLayEggGoal.
         */
        protected void breed() {
            if (this.partner != null) {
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
                if (!this.partner.m_20088_().m_135370_(HAS_EGG) && !tarantulae.hasEgg()) {
                    tarantulae.setHasEgg(true);
                    this.animal.m_27594_();
                    this.partner.m_27594_();
                    if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                        this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
                    }
                }
            }
        }

        /**
         * Clears tapping however the goal ends, because m_8037_ clears it only after a successful
         * breed.
         */
        public void m_8041_() {
            this.tarantulae.setIsTapping(false);
            super.m_8041_();
        }
    }

    /**
     * Targets another TarantulaEntity only when m_6162_() is false for both sides and the target
     * carries no egg. The same test on continue drops a target that gains an egg. requireNonNull
     * runs only after super has returned true.
     */
    static class TarantulaAttackSameGoal extends NearestAttackableTargetGoal {
        public TarantulaAttackSameGoal(Mob pMob, Class pTargetType, boolean pMustSee, boolean pMustReach) {
            super(pMob, pTargetType, pMustSee, pMustReach);
        }

        public boolean m_8036_() {
            return super.m_8036_() && !Objects.requireNonNull(this.f_26050_).m_6162_() && !this.f_26135_.m_6162_() && !this.f_26050_.m_20088_().m_135370_(HAS_EGG);
        }

        public boolean m_8045_() {
            return super.m_8045_() && !Objects.requireNonNull(this.f_26050_).m_6162_() && !this.f_26135_.m_6162_() && !this.f_26050_.m_20088_().m_135370_(HAS_EGG);
        }
    }

    /**
     * Checked in order, so movement beats every flag; then come webbing, tapping, threat and
     * kicking, with idle as the fallback. Example: a spider that is kicking while it moves shows
     * the walk animation. Every branch returns CONTINUE.
     */
    private PlayState predicate(AnimationState animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (isWebbing()){
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.webbing", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (isTapping()){
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.tapping", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (isThreatened()){
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.threat", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (isKicking()){
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.kicking", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "controller" with transition length 0, driven by predicate.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return factory;
    }

    /**
     * Plays one fixed step sound at volume 0.15F and pitch 1.0F, whatever position and block are
     * passed in.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    /**
     * These three sound getters return constant SoundEvents; none depends on the entity's state or
     * the damage source.
     */
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    /**
     * Constant 0.2F, independent of state.
     */
    protected float m_6121_() {
        return 0.2F;
    }
}
