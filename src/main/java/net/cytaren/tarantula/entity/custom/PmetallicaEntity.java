/*
 * Defines a tarantula mob whose behaviour runs through goals that read and write four synced
 * boolean flags and one synced byte of bit flags. TarantulaBreedingGoal sets HAS_EGG, which lets
 * TarantulaLayEggGoal walk to a block that passes Egg_Sac_Pmetallica.isSand, count ticks and place
 * an egg sac before clearing the flag. HAS_EGG also decides whether TarantulaSameAvoidGoal may run
 * and which tarantulas this mob may target. TarantulaWebGoal and TarantulaThreatPostureGoal set
 * IS_WEBBING and IS_THREATENED, and the GeckoLib predicate reads those flags to pick an animation
 * clip. Climbing state lives in bit 1 of DATA_FLAGS_ID, written in m_8119_ and read by m_6147_.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pmetallica;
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
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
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

public class PmetallicaEntity extends TarantulaEntity implements IAnimatable {
    /**
     * Each accessor gets its default in m_8097_, and every getter and setter below goes through
     * f_19804_ with one of these keys.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(PmetallicaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(PmetallicaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(PmetallicaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(PmetallicaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * A byte of bit flags. Only bit 1 is used, as the climbing bit, by isClimbing and setClimbing.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(PmetallicaEntity.class, EntityDataSerializers.f_135027_);
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        // The parent restores its own data first. Then only the egg flag is applied from the
        // compound.
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    protected void m_8097_() {
        // Every flag starts false and the byte starts at 0, so a new mob is not climbing,
        // threatened, webbing, laying or carrying an egg.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Counts ticks of egg laying. setLayingEgg resets it to 1 or 0, and TarantulaLayEggGoal
     * increments it while LAYING_EGG is true. It is a plain field, so it is neither synced nor
     * written to the compound.
     */
    int layEggCounter;
    public PmetallicaEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // The parent's result is passed through unchanged. HEAVYENVENOMATED, at amplifier 0, is
        // added only when the parent returns true and the target is a LivingEntity.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                // Duration is in ticks at 20 per second: NORMAL gives 7 * 20 = 140 ticks, HARD
                // gives 15 * 20 = 300. Any other difficulty leaves envenomSeconds at 0, so no
                // effect is applied.
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }
                if (envenomSeconds > 0) {
                    ((LivingEntity)pEntity).m_147207_(new MobEffectInstance(ModEffects.HEAVYENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2F)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers are considered first. FloatGoal and TarantulaBreedingGoal share priority
        // 1, and the web and threat-posture goals share priority 2. MeleeAttackGoal comes last at
        // 10.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Speed 1.5, horizontal search range 30 and vertical range 10. It heads for
        // Webbed_Jungle_Log blocks, which TarantulaWebGoal creates from Blocks.f_50002_.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Jungle_Log.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        // The goals added to f_21346_ choose targets; the ones added to f_21345_ above drive
        // movement and actions.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The 5 is the random interval between scans, and the booleans require sight but not a
        // reachable path. A tarantula qualifies only when its HAS_EGG entry is false and neither
        // it nor this mob returns true from m_6162_.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5,
                true, false, (target) -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep qualify only when m_6162_ returns true for them. This is the
        // opposite condition from the one used for tarantulas above.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5,
                true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5,
                true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5,
                true, false, LivingEntity::m_6162_));
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Always creates a new Pmetallica from the registered type, whatever the partner is.
        return ModEntityTypes.Pmetallica.get().m_20615_(serverLevel);
    }

    @Override
    public boolean m_6898_(ItemStack pStack) {
        // Accepts a stack only when its item is exactly ModItems.Liko.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    @Override
    protected void m_30232_() {
        super.m_30232_();
        // After the parent's behaviour, one PmetallicaMolt is dropped only when m_6162_ is false
        // and the f_46135_ game rule is on.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.PmetallicaMolt.get(), 1);
        }
    }

    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // The parent call is skipped for Blocks.f_50033_, so that block's pMotionMultiplier never
        // reaches the parent.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    @NotNull
    protected PathNavigation m_6037_(@NotNull Level pLevel) {
        // WallClimberNavigation is used so that paths can run up walls; it works together with the
        // climbing bit that m_6147_ reports.
        return new WallClimberNavigation(this, pLevel);
    }

    public void m_8119_() {
        super.m_8119_();
        // Only when f_46443_ is false, f_19862_ is copied into the climbing bit on every tick. So
        // the bit is written from one side only and read from the synced value everywhere.
        if (!this.f_19853_.f_46443_) {
            this.setClimbing(this.f_19862_);
        }
    }

    public boolean m_6147_() {
        // Reports the synced climbing bit instead of testing collisions itself.
        return this.isClimbing();
    }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
    }

    public void setClimbing(boolean pClimbing) {
        // Sets or clears bit 1 and keeps the other bits. The mask -2 is binary 11111110, so flags
        // 00000101 with false become 00000100, and 00000100 with true becomes 00000101.
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (pClimbing) {
            flags = (byte)(flags | 1);
        } else {
            flags = (byte)(flags & -2);
        }
        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public boolean hasEgg() {
        return this.f_19804_.m_135370_(HAS_EGG);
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
        // These setters are package-private so that the nested goal classes can change the synced
        // flags.
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsThreatened(boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }

    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    void setLayingEgg(boolean pIsLayingEgg) {
        // Setting true moves the counter to 1, so the lay goal's "less than 1" branch does not
        // fire again and counting starts from there. Setting false puts it back to 0.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * A MeleeAttackGoal built with a speed modifier of 0.0, so moving along a path toward the
     * target uses zero speed. Its role is to hold a threat posture and strike at close range.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final PmetallicaEntity tarantulae;

        public TarantulaThreatPostureGoal(PmetallicaEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only when the mob's m_5448_ is a Player and its m_21223_ is above 10. It does
            // not ask the parent's start check.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            // Stays active only while the parent allows it and this tarantula's m_21223_ stays
            // above 10.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * pDistToEnemySqr is squared but attackReach is not. For a target 0.6 wide, attackReach =
         * 4.6: the strike branch needs a distance of about 2.14 or less, and the threat band
         * reaches attackReach * 6 = 27.6, about 5.25.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // When inside reach and m_25564_ is true, the cooldown is reset before the strike so
            // the next strike waits a full cycle, and the posture flag stays on.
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
                // Beyond the threat band the flag is cleared, so the animation predicate falls
                // back to the walk or idle clip.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }
        }

        public void m_8041_() {
            // The flag is cleared before the parent's stop logic, so the threat clip never
            // outlives the goal.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Claims MOVE, LOOK and JUMP, so other goals that need these flags are held back while webbing
     * is under way.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50002_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final PmetallicaEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, PmetallicaEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // A check passes only when m_188503_ returns 0, with a bound of 50 when m_6162_ is
            // true and 1000 otherwise. Webbing therefore starts far more readily for the m_6162_
            // case.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // IS_TALL_GRASS matches the same block, Blocks.f_50002_, that is tested directly
                // one block below.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50002_);
                }
            }
        }

        public void m_8056_() {
            // The countdown comes from m_183277_(40). Entity event byte 10 is broadcast for the
            // mob, and navigation is halted with m_26573_ so the mob stays put while webbing.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            // Continues while the countdown is above zero. m_8037_ brings it down by one each
            // tick.
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Floored at 0 so that it never goes negative. The flag is reasserted every tick in
            // case another path has cleared it.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens at most once, on the tick the countdown equals
            // m_183277_(4), near its end. If neither block matches then, the countdown runs to 0
            // and m_8041_ clears the flag.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The grass at the mob's own position is removed with m_46961_(pos, false)
                    // only if the griefing event allows it. The flag is cleared and m_8035_ runs
                    // either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else {
                    BlockPos belowPos = blockpos.m_7495_();
                    if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50002_)) {
                        if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                            // Level event 2001 is sent with the grass block's state id before the
                            // block below is replaced by Webbed_Jungle_Log with update flag 2.
                            this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50002_.m_49966_()));
                            this.level.m_7731_(belowPos, ModBlocks.Webbed_Jungle_Log.get().m_49966_(), 2);
                        }
                        this.tarantulae.setIsWebbing(false);
                        this.mob.m_8035_();
                    }
                }

            }
        }

    }

    /**
     * Flees from any TarantulaEntity within 10 blocks, using 1.5 as both the walk and sprint
     * modifier.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final PmetallicaEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, PmetallicaEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            // The cheap flag checks run first, so the parent's nearby-entity search only happens
            // for a mob with no egg for which m_6162_ is false.
            return !this.tarantulae.hasEgg() && !tarantulae.m_6162_() && super.m_8036_();
        }
    }

    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final PmetallicaEntity tarantulae;

        TarantulaLayEggGoal(PmetallicaEntity pTarantulae, double pSpeedModifier) {
            // Searches for target blocks within a range of 16, using the rule in m_6465_ below.
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            // Ends as soon as HAS_EGG is cleared, which happens on the tick the egg sac is placed.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Counting happens only while m_20069_ is false and m_25625_ is true. This goal has no
            // stop override, so stopping early leaves LAYING_EGG and the counter as they were, and
            // the next run continues from that count.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // First qualifying tick: the counter goes from 0 to 1 through setLayingEgg, then
                // to 2 below. Each later tick adds one, until the counter exceeds m_183277_(200).
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above f_25602_ with EGGS set to m_188503_(4) + 1.
                    // Clearing LAYING_EGG resets the counter to 0, so the increment below is
                    // skipped on this tick.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Pmetallica.get().m_49966_().m_61124_(Egg_Sac_Pmetallica.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A block qualifies only when m_46859_ holds for the block above it, where the sac
            // will be placed, and isSand accepts the block itself.
            if (!pLevel.m_46859_(pPos.m_7494_())) {
                return false;
            } else {
                return Egg_Sac_Pmetallica.isSand(pLevel, pPos);
            }
        }
    }

    /**
     * Replaces the usual offspring spawn: a completed breeding sets HAS_EGG on this mob, and egg
     * laying takes over from there.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final PmetallicaEntity tarantulae;

        TarantulaBreedingGoal(PmetallicaEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // A mob that already carries an egg, or for which m_6162_ is true, never starts
            // breeding.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // When this mob has no player recorded by m_27592_, the partner's player is used for
            // the stat and the trigger.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    // The child argument is null because no child entity is made here.
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only this goal's owner receives the egg flag here. Both parents then have m_27594_
            // called on them.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // Experience is dropped only when the f_46135_ game rule is on, as one orb worth
                // m_188503_(7) + 1 at the mob's position.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Checked in this order: movement beats webbing, webbing beats the threat posture, and
        // idle is the fallback. Only the webbing clip is set not to loop.
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        } else if (this.isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        } else if (this.isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
            return PlayState.CONTINUE;
        }
    }

    public void registerControllers(AnimationData data) {
        // One controller named "controller" with a transition length of 0, so each change of clip
        // takes effect at once.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory() {
        // Returns the single factory made when the field was set up, so the same animation state
        // is reused for this mob.
        return this.factory;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Plays SoundEvents.f_12435_ at volume 0.15 and pitch 1.0, whatever pos and blockIn are.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    @Override
    protected float m_6121_() {
        return 0.2F;
    }

}
