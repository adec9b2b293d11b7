/*
 * Defines a tarantula mob that keeps five boolean flags in synced entity data. Its custom AI goals
 * change these flags, and the animation predicate reads them back to pick a GeckoLib animation.
 * Breeding sets the egg flag instead of spawning a baby directly. That flag enables the lay-egg
 * goal, which walks to a block that Egg_Sac_Achalcodes.isSand accepts, counts ticks, places an egg
 * sac and clears the flag. The web goal can turn the block below into Webbed_Sand, which a
 * separate move goal then seeks. Two melee-based goals, started only against player targets, set
 * the kicking and threat flags by distance, and the mob's own attack adds an envenomation effect
 * scaled by difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Achalcodes;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class AchalcodesEntity extends TarantulaEntity implements IAnimatable{

    /**
     * Five keys into the entity's synced data. The goals below set them, while predicate and other
     * tarantulas' target filter read them.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(AchalcodesEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(AchalcodesEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(AchalcodesEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(AchalcodesEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(AchalcodesEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Passes each of the five flags to the tag under its own key, after the parent's data.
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
     * Only HasEgg is read back. A tarantula saved while carrying eggs therefore still seeks a
     * laying spot after loading, and the four animation flags are not restored here.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Each flag starts false, so a new tarantula has no egg and plays no special animation until a
     * goal sets one.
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
    //Animations
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Tick count for the lay-egg goal. It is 0 when not laying, set to 1 by setLayingEgg(true),
     * and raised each laying tick until it passes m_183277_(200). It is not written to the saved
     * tag.
     */
    int layEggCounter;
    //Constructor
    public AchalcodesEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }
    //AI
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Effects are added only when the parent attack returns true, and only to living targets.
        // The threat-posture goal calls this same method for its bite, so those bites envenomate
        // too.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                // Easy and peaceful leave envenomSeconds at 0, so no effect is applied.
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }
                // envenomSeconds is in seconds and envenomSeconds * 20 gives ticks: 7 s on normal
                // is 140 ticks, 15 s on hard is 300 ticks.
                if (envenomSeconds > 0) {
                    ((LivingEntity)pEntity).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            return true;
        } else {
            return false;
        }
    }
    //Attributes
    public static AttributeSupplier setAttributes() {
        // Starts from the Animal base attributes, overrides four of them with the values 20, 1.5,
        // 2.0 and 0.15, and then builds the supplier.
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 1.5f)
                .m_22268_(Attributes.f_22283_, 2.0).m_22268_(Attributes.f_22279_, 0.15f).m_22265_();
    }
    //Goals
    protected void m_8099_() {
        // Behaviour goals go into f_21345_ and target goals into f_21346_, each with a number.
        // Several share a number: FloatGoal and breeding both use 1, and lay-egg, threat posture
        // and leap all use 4.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5, 1.5, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Seeks Webbed_Sand, the block the web goal lays down, so the tarantula heads back to
        // webbed spots.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Sand.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula is picked only when HAS_EGG in its synced data is false and m_6162_ is
        // false for both it and this one. This filter therefore never selects an egg carrier, and
        // never selects anything while this tarantula's own m_6162_ is true.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // For cows, pigs and sheep the filter is m_6162_ itself, so only those for which it
        // returns true are chosen. The chicken, rabbit, frog, silverfish and endermite goals above
        // have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }
    //Methods
    @Override
    public @Nullable AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Ignores the partner and always creates a fresh Achalcodes from its entity type.
        return ModEntityTypes.Achalcodes.get().m_20615_(serverLevel);
    }
    @Override
    public boolean m_6898_(ItemStack pStack) {
        // Only the Liko item matches; every other stack gives false.
        return pStack.m_41720_() == ModItems.Liko.get();
    }
    // Leaves a molt behind when growing out of the baby stage
    @Override
    protected void m_30232_() {
        // The parent runs first, so the check sees the state after it. The molt is given only when
        // m_6162_ is now false and the f_46135_ game rule is on.
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.AchalcodesMolt.get(), 1);
        }
    }
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // Inside Blocks.f_50033_ the parent is never called, so its handling of pMotionMultiplier
        // does not apply there. All other blocks go through the parent unchanged.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }
    /**
     * The getters and setters below read and write the synced flags. This is how state set by the
     * goals reaches predicate.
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
    void setIsKicking(boolean pIsKicking){
        this.f_19804_.m_135381_(IS_KICKING, pIsKicking);
    }
    void setIsThreatened(boolean pIsThreatened){
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }
    void setIsWebbing(boolean pIsWebbing){
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }
    void setLayingEgg(boolean pIsLayingEgg) {
        // The counter moves with the flag. True starts it at 1 so the lay-egg goal's first branch
        // is not taken again, and false returns it to 0 for the next egg.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }
    /**
     * Reuses MeleeAttackGoal's timing and range checks, but replaces the hit with an ITCHYHAIRS
     * effect and drives the IS_KICKING flag.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final AchalcodesEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, AchalcodesEntity pTarantulae) {
            // pMob is cast to PathfinderMob, so only such mobs may be passed. The parent gets a
            // speed modifier of 0.0.
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only with a Player target and m_21223_ above 18, but keeps running down to
            // 15. Values in between continue a kick but cannot start one: at 17, a running goal
            // goes on and a stopped one stays stopped.
            return this.mob.m_5448_() instanceof Player && (this.mob.m_21223_() > 18.0f);
        }

        public boolean m_8045_() {
            // Reads tarantulae rather than mob; the only construction above passes the same entity
            // for both.
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0f;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // Both sides are squared. With a target whose m_20205_ is 0.6, attackReach is 4.6 and
            // the limit is 59.8, about 7.7 blocks.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                // 180 ticks is 9 seconds of ITCHYHAIRS at amplifier 0.
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                this.tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    this.tarantulae.setIsKicking(true);
                }

                // Within reach without a kick this tick, the flag is set again while m_25565_ is
                // 10 or less, so the kicking animation keeps playing between kicks.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsKicking(true);
                }
            } else {
                // Out of reach the flag is cleared, so predicate falls back to the threat or idle
                // animation.
                this.m_25563_();
                this.tarantulae.setIsKicking(false);
            }
        }

        public void m_8041_() {
            // The flag is cleared before the parent's stop so the kicking animation does not
            // outlast the goal.
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Reach grows with the target. An m_20205_ of 1.0 gives 5.0, so kicks land within a
            // squared distance of 65.0, about 8.1 blocks.
            return 4.0F + pAttackTarget.m_20205_();
        }
    }
    /**
     * Uses the same melee frame as the kicking goal, but with a short bite range and a wider range
     * for showing IS_THREATENED.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {

        private final Mob mob;
        private final AchalcodesEntity tarantulae;

        public TarantulaThreatPostureGoal(AchalcodesEntity pTarantulae, Mob pMob) {
            // The argument order here is tarantula then mob, the reverse of the kicking goal's
            // constructor.
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only with a Player target. Both start and continue require m_21223_ above 10,
            // so there is no gap between the two thresholds as in the kicking goal.
            return this.mob.m_5448_() instanceof Player && (this.mob.m_21223_() > 10.0f);
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0f;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // With attackReach at 4.6, biting needs a squared distance within 4.6 (about 2.1
            // blocks). The posture shows out to 27.6 (about 5.3 blocks).
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                // Calls the entity's own m_7327_, so each bite gets the difficulty-based
                // envenomation.
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                // Within posture range, the flag is set again while m_25565_ is 10 or less,
                // keeping the threat animation between bites.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond six times the reach the posture flag drops, and predicate returns to walk
                // or idle.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }
        }

        public void m_8041_() {
            // The flag is cleared before the parent's stop so the posture does not linger once the
            // goal ends.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Same formula as the kicking goal. With m_20205_ of 1.0, the bite needs a squared
            // distance of 5.0 and the posture shows up to 30.0.
            return 4.0F + pAttackTarget.m_20205_();
        }
    }
    /**
     * Occasionally halts the mob on or just above Blocks.f_49992_ and runs a countdown with
     * IS_WEBBING set. Near the end of the countdown it acts on that block.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_49992_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final AchalcodesEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, AchalcodesEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claims the MOVE, LOOK and JUMP flags, so other goals that need any of them cannot
            // run alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // m_188503_ gets a bound of 50 when m_6162_ is true and 1000 otherwise, and must
            // return 0 for the goal to start.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                // After the roll, the block at the mob's position, or failing that the one below
                // it, must be Blocks.f_49992_.
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_49992_);
                }
            }
        }

        public void m_8056_() {
            // IS_WEBBING is set at once so predicate shows the webbing animation from the first
            // tick. The entity event byte 10 is sent and navigation gets m_26573_.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            // Zeroing the countdown keeps m_8045_ false until the next start.
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped at 0 so the countdown never goes negative. IS_WEBBING is written again every
            // tick.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block is handled once, on the tick the countdown equals m_183277_(4). If neither
            // position matches then, nothing changes and the goal ends when the countdown reaches
            // 0.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Both block changes need the Forge mob-griefing event to allow them. If it
                    // refuses, the flag is still cleared and m_8035_ still runs.
                    if (net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else {
                    BlockPos belowPos = blockpos.m_7495_();
                    if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_49992_)) {
                        if (net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                            // Level event 2001 is sent with the value Block.m_49956_ gives for
                            // that block's default state, before the block is replaced using flag
                            // 2. The new Webbed_Sand is what the priority-5 move goal seeks.
                            this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_49992_.m_49966_()));
                            this.level.m_7731_(belowPos, ModBlocks.Webbed_Sand.get().m_49966_(), 2);
                        }
                        this.tarantulae.setIsWebbing(false);
                        this.mob.m_8035_();
                    }
                }
            }
        }
    }
    /**
     * Avoidance that applies only while this tarantula has no egg and m_6162_ is false.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final AchalcodesEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class entityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, AchalcodesEntity tarantulae) {
            // The class is passed through as given; the registration above uses TarantulaEntity, a
            // distance of 10 and speed factors of 1.5.
            super(pMob, entityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            // The flag checks run first, so the parent's search is skipped while an egg is
            // carried.
            return  !tarantulae.hasEgg() && !tarantulae.m_6162_() && super.m_8036_();
        }
    }
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final AchalcodesEntity tarantulae;

        TarantulaLayEggGoal(AchalcodesEntity pTarantulae, double pSpeedModifier) {
            // A search range of 16 is passed to the parent.
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Needs an egg and m_6162_ false before the parent looks for a target block.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            // Ends once the sac is placed, because HAS_EGG is cleared then.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Laying progresses only on ticks where m_20069_ is false and m_25625_ is true. On
            // other ticks the counter does not move.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // The counter starts at 0 and takes this branch. setLayingEgg(true) makes it 1,
                // and the increment below makes it 2 on the same tick. Each later qualifying tick
                // adds 1 until it exceeds m_183277_(200).
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes in the block above the target, matching m_6465_, with EGGS set
                    // to m_188503_(4) + 1 and flag 3.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Achalcodes.get().m_49966_().m_61124_(Egg_Sac_Achalcodes.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    // Clearing HAS_EGG ends m_8045_. setLayingEgg(false) resets the counter to 0
                    // and makes the increment below skip, and m_27601_ then gets 5000.
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }
                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }
        }

        @Override
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A target needs m_46859_ true for the position above and isSand true for the position
            // itself.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Achalcodes.isSand(pLevel, pPos);
        }
    }
    /**
     * Gives this tarantula an egg instead of spawning offspring.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final AchalcodesEntity tarantulae;

        TarantulaBreedingGoal(AchalcodesEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Blocked while m_6162_ is true or an egg is already carried, so a tarantula never
            // gains a second egg this way.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }
        @Override
        protected void breed() {
            // The credited player is taken from this animal first and then from the partner.
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && serverplayer == null) {
                serverplayer = this.partner.m_27592_();
            }
            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }
            // Only this goal's own tarantula gets HAS_EGG. That enables its lay-egg goal and
            // disables both this goal and its avoidance of other tarantulas.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // The orb is placed at this animal's position with the value m_188503_(7) + 1,
                // only when the f_46135_ game rule is on.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }
    /**
     * Checks run in a fixed order: movement, then webbing, kicking and threat, else idle. A moving
     * tarantula always shows the walk even with a flag set, and webbing outranks kicking and
     * threat.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (isWebbing()){
            // Webbing is the only animation set not to loop; all the others pass true.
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
    public void registerControllers(AnimationData data) {
        // Registers one controller, named controller, with a transition length of 0 and predicate
        // choosing the animation.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }
    public AnimationFactory getFactory() {
        // Returns the factory created with this entity when it was constructed.
        return this.factory;
    }
    //Sound
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Plays f_12435_ with the values 0.15 and 1.0 for every step, whatever the block.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }
    protected float m_6121_() {
        // A fixed 0.2, independent of state.
        return 0.2F;
    }
}
