/*
 * Defines a tarantula mob whose AI goals set five synched boolean flags that drive its geckolib
 * animation and an egg-laying cycle. Breeding sets HAS_EGG on this entity instead of producing a
 * child. While that flag holds, the lay-egg goal walks to sand with space above, counts up
 * layEggCounter, then places an Egg_Sac_Gpulchra and clears the flags. The web goal acts on tall
 * grass or converts certain ground blocks into Webbed_Dirt, which a separate move goal then seeks.
 * When the target is a Player, the kicking and threat goals set IS_KICKING and IS_THREATENED, and
 * predicate turns the first true flag into an animation.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Gpulchra;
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

/**
 * Goals write the flags through the package-private setters below, and predicate reads them
 * through the public getters, so flags set by the AI are visible wherever predicate runs.
 */
public class GpulchraEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Each accessor is registered against GpulchraEntity and must also get a default in m_8097_,
     * or reading it through f_19804_ has no value to return.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(GpulchraEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(GpulchraEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(GpulchraEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(GpulchraEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(GpulchraEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Writes all five flags under the string keys shown; the key names must match whatever reads
     * them back.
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

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Calls super first so the parent's synched entries are defined before these five, all of
     * which start false.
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

    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Plain field that is neither synched nor saved; TarantulaLayEggGoal reads and increments it,
     * and setLayingEgg resets it to 1 or 0.
     */
    int layEggCounter;

    public GpulchraEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is added only after super reports a successful hit and only to a LivingEntity; the
        // return value simply mirrors super.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // venom duration in seconds, none on easy or peaceful
                int envenomSeconds = 0;
                // The seconds are multiplied by 20, so Normal gives 7 * 20 = 140 and Hard gives 15
                // * 20 = 300. Easy and Peaceful leave 0, and the guard below then adds no effect.
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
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

    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 2D)
                .m_22268_(Attributes.f_22283_, 2D)
                .m_22268_(Attributes.f_22279_, 0.15F)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers come first in each selector, and several goals share a number: FloatGoal
        // and TarantulaBreedingGoal both use 1, and TarantulaWebGoal and TarantulaHairKickingGoal
        // both use 2.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this, this));
        // Avoids any TarantulaEntity within 10 blocks, using 1.5 for both walk and sprint speed,
        // except while this entity carries an egg or m_6162_ is true.
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Seeks blocks whose state is Webbed_Dirt, the block TarantulaWebGoal places, so webbing
        // and this move goal work together.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader worldIn, @NotNull BlockPos pos) {
                return worldIn.m_8055_(pos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        // Targets are registered in the second selector: retaliation first, then other tarantulas,
        // then prey at priority 3.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula is a target only if HAS_EGG is false in that entity's synched data and
        // m_6162_ is false for both it and this entity. A female that has just bred is therefore
        // not attacked.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> {
            return !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_();
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Endermite.class, true));
        // For Cow, Pig and Sheep the filter LivingEntity::m_6162_ admits only those for which
        // m_6162_ is true; the earlier prey types have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Always returns a new Gpulchra from its registered type, whatever the mate passed in;
        // TarantulaBreedingGoal's breed does not use it.
        return ModEntityTypes.Gpulchra.get().m_20615_(serverLevel);
    }

    @Override
    public boolean m_6898_(@NotNull ItemStack pStack) {
        // Only the Liko item counts as food for breeding; every other stack returns false.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    // drops a molt when growing up
    @Override
    protected void m_30232_() {
        // The check runs after super, so it sees the state after the change; the molt drops only
        // when m_6162_ is now false and the game rule f_46135_ is on, and the count is 1.
        super.m_30232_();
        if (!this.m_6162_()) {
            if (this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.m_20000_(ModItems.GpulchraMolt.get(), 1);
            }

        }
    }

    // cobwebs don't slow it down
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // For Blocks.f_50033_ the super call is skipped entirely, so no motion multiplier is
        // applied; every other block state goes through super unchanged.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    /**
     * Uses the melee goal's cooldown machinery with a speed modifier of 0 to apply ITCHYHAIRS at
     * range instead of biting.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final GpulchraEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob mob, GpulchraEntity tarantulae ) {
            // The cast requires the mob to be a PathfinderMob; m_8099_ passes this entity for
            // both arguments.
            super((PathfinderMob)mob, 0, false);
            this.mob = mob;
            this.tarantulae =  tarantulae;
        }

        /**
         * Starts only with a Player target and m_21223_ above 18, while continuing needs only more
         * than 15. With 17, it keeps running if already active but cannot start;
         * TarantulaThreatPostureGoal, with its threshold of 10, can still start.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }

        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // Reach is compared against squared distance times 13. For a target 0.6 wide,
            // attackReach = 4.6 and the bound is 59.8, about 7.7 blocks.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                // The effect lasts 180 and is attributed to this mob; because the check uses
                // attackReach * 13, it lands from much farther away than a bite.
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                this.tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    this.tarantulae.setIsKicking(true);
                }
                // Within range the kicking flag is also set when m_25565_ is at most 10, so the
                // animation starts shortly before the next cooldown-gated application.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsKicking(true);
                }
            } else {
                // Out of range the cooldown is reset and the flag is cleared, so predicate falls
                // back to threat, walk or idle.
                this.m_25563_();
                this.tarantulae.setIsKicking(false);
            }
        }

        @Override
        public void m_8041_() {
            // Clears the flag before super stops the goal, so a kick animation does not outlive
            // the goal.
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        /**
         * Reach grows with the target's m_20205_: a target 0.6 wide gives 4.6, which both m_6739_
         * overrides scale.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Same structure as the kicking goal, but a hit calls this entity's m_7327_ directly and the
     * flag is IS_THREATENED.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final GpulchraEntity tarantulae;

        public TarantulaThreatPostureGoal(GpulchraEntity tarantulae,  Mob mob) {
            super((PathfinderMob)mob, 0, false);
            this.mob = mob;
            this.tarantulae =  tarantulae;
        }

        public boolean m_8036_() {
            // Needs a Player target and m_21223_ above 10 to start and to continue, so unlike the
            // kicking goal the thresholds match.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // A real hit needs squared distance within attackReach and goes through this entity's
            // own m_7327_, so venom applies. Posture alone reaches to attackReach * 6. With
            // attackReach = 4.6 that means about 2.1 blocks to bite and 5.3 blocks to posture.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }
                // Inside posture range the flag is also raised while m_25565_ is at most 10,
                // keeping the threat animation up as the next bite nears.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond attackReach * 6 the cooldown resets and the posture flag is cleared.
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
     * A timed goal: start sets a countdown, tick lowers it once per call, and a single world
     * change happens when it reaches a fixed value.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final GpulchraEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, GpulchraEntity tarantulae) {
            mob = pMob;
            level = pMob.f_19853_;
            this.tarantulae =  tarantulae;
            // Claims MOVE, LOOK and JUMP so goals needing those flags cannot run while webbing.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // The random draw must hit 0 out of 50 values when m_6162_ is true, or out of 1000
            // otherwise, so most checks return false before any block is read.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // Passes when tall grass is at the mob's own position, or when the block below is
                // Blocks.f_50440_ or Blocks.f_50493_; these are the same three cases tick handles.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                        return true;
                    }
                    return level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                }
            }
        }

        public void m_8056_() {
            // The countdown starts at m_183277_(40), byte 10 is sent through m_7605_, and the
            // webbing flag is raised for the animation.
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
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped at 0 so m_8045_ turns false and stop can run; stop then resets the counter
            // and clears the flag.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens once, when the countdown equals m_183277_(4). With
            // unadjusted values that is 40 - 4 = 36 ticks after start.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Each world change is gated by Forge's mob griefing event, but the flag reset
                    // and m_8035_ call still run when griefing is denied.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)){
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Level event 2001 receives the id of the old block's default state before
                        // the block is replaced by Webbed_Dirt with flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();

                } else if (level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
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
     * Adds egg and m_6162_ checks before the inherited test, so a carrying or m_6162_ entity
     * ignores nearby tarantulas.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal<TarantulaEntity> {
        private final GpulchraEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, GpulchraEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Active only while HAS_EGG is true, so a successful breed is what starts it, and placing the
     * sac ends it.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final GpulchraEntity tarantulae;

        TarantulaLayEggGoal(GpulchraEntity pTarantulae, double pSpeedModifier) {
            // Searches with a range of 16 for blocks accepted by m_6465_.
            super(pTarantulae, pSpeedModifier, 16);
            tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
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

            // Laying progresses only while m_20069_ is false and m_25625_ is true; otherwise the
            // counter holds its value.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // On the first qualifying tick the counter is 0, so setLayingEgg(true) makes it 1
                // and the increment below makes it 2. It then rises by one per tick, and the sac
                // is placed once it exceeds m_183277_(200), around counter 201 for an unadjusted
                // delay.
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    // Volume 0.3 and pitch 0.9 plus a random float times 0.2, giving pitches from
                    // 0.9 up to 1.1.
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes one block above the chosen target block, matching m_6465_'s
                    // check of that spot, with EGGS set to a random 1 through 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Gpulchra.get().m_49966_().m_61124_(Egg_Sac_Gpulchra.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // Clearing HAS_EGG here makes both m_8045_ and the breeding goal's egg check
                    // let go, and setLayingEgg(false) resets the counter to 0.
                    this.tarantulae.m_27601_(5000);
                }
                if (tarantulae.isLayingEgg()) {
                    tarantulae.layEggCounter++;
                }
            }
        }

        /**
         * The spot qualifies when the block above passes m_46859_ and Egg_Sac_Gpulchra.isSand
         * accepts the block itself.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Gpulchra.isSand(pLevel, pPos);
        }
    }

    /**
     * Breeding is blocked while m_6162_ is true or an egg is carried, so each entity holds at most
     * one pending egg.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final GpulchraEntity tarantulae;

        TarantulaBreedingGoal(GpulchraEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            // The player credited comes from this animal first, then from the partner; stats and
            // the trigger are skipped if neither has one.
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
            // Only this goal's own entity gains the egg; no child entity is spawned here.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // Experience is dropped only when game rule f_46135_ is on, worth a random 1 to 7
                // at this animal's position.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }
    /**
     * Order sets priority: movement overrides every flag, then webbing, kicking and threat. For
     * example, with both kicking and threatened true, only the kicking animation plays. Webbing is
     * the only animation that does not loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        } else if (isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        } else if (isKicking()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        } else if (isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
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
     * Ties the counter to the flag: raising it starts counting at 1, and clearing it resets to 0.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    public void registerControllers(AnimationData data) {
        // A single controller named "controller" with transition length 0 that asks predicate for
        // each animation.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }


    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn)
    {
        // Every step plays SoundEvents.f_12435_ at volume 0.15 and pitch 1.0, whatever block is
        // stepped on.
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
