/*
 * Defines a tarantula that keeps four boolean flags (egg carried, laying, threatened, webbing) in
 * synched entity data, sets them from its own inner AI goals and reads them to pick GeckoLib
 * animations. The goals share state only through those flags and the layEggCounter field. The
 * breeding goal sets HasEgg, which enables the lay-egg goal and disables both breeding again and
 * avoidance of other tarantulas. The lay-egg goal places an egg sac on sand and clears the flag.
 * The threat and web goals set their flags while running and clear them when they stop, and
 * successful melee hits add a venom effect whose length depends on difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bsimoroxigorum;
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
 * Implements IAnimatable so GeckoLib animates it through registerControllers and getFactory.
 */
public class BsimoroxigorumEntity extends TarantulaEntity implements IAnimatable {

    /**
     * The four flags live in f_19804_; the getters below read them with m_135370_ and the setters
     * write them with m_135381_.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(BsimoroxigorumEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(BsimoroxigorumEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(BsimoroxigorumEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(BsimoroxigorumEntity.class,
            EntityDataSerializers.f_135035_);

    /**
     * Writes all four flags under the keys shown; HasEgg must keep the same spelling as the read
     * in m_7378_.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Restores only HasEgg, so a tarantula saved while carrying an egg can start the lay-egg goal
     * again. The other three keys are written but never read here, and layEggCounter is not saved
     * at all.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Calls super first, then sets each of the four flags to false.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);

    }

    /**
     * Returned by getFactory for GeckoLib.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Counts laying ticks. setLayingEgg puts it at 1 or 0, the lay-egg goal adds 1 per tick while
     * the laying flag is set, and the sac is placed once it exceeds m_183277_(200). It is
     * package-private so the inner goal can change it directly.
     */
    int layEggCounter;

    public BsimoroxigorumEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is added only when the parent call returns true and the target is a LivingEntity;
        // the parent's result is passed through unchanged.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                // The duration is envenomSeconds * 20 ticks: NORMAL gives 140 and HARD gives 300.
                // On any other difficulty envenomSeconds stays 0 and no effect is added.
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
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

    public static AttributeSupplier setAttributes() {
        // Starts from Animal.m_21552_ and overrides four attributes with 20, 4, 2 and 0.2 before
        // building.
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2f).m_22265_();
    }

    /**
     * Several goals share a number: FloatGoal and the breeding goal both use 1, the web and
     * threat-posture goals both use 2, and the lay-egg goal shares 4 with LeapAtTargetGoal.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new BsimoroxigorumEntity.TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new BsimoroxigorumEntity.TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new BsimoroxigorumEntity.TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new BsimoroxigorumEntity.TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new BsimoroxigorumEntity.TarantulaSameAvoidGoal(this, TarantulaEntity.class,
                10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // The anonymous subclass overrides only the block test, so any state of Webbed_Dirt counts
        // as a destination.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula is targeted only if it carries no egg, its m_6162_ is false and this
        // entity's m_6162_ is also false.
        this.f_21346_.m_25352_(2,
                new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false,
                        (target) -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when m_6162_ holds for them, while the smaller
        // prey above have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    /**
     * Creates the offspring when two tarantulas breed.
     */
    @Override
    public @Nullable AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Ignores the partner argument and builds a new entity of the Bsimoroxigorum type.
        return ModEntityTypes.Bsimoroxigorum.get().m_20615_(serverLevel);
    }

    /**
     * Only the Liko item counts; any other stack gives false.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * Drops a molt when growing out of the baby stage.
     */
    @Override
    protected void m_30232_() {
        super.m_30232_();
        // The molt drops after super runs, only when m_6162_ now reports false and the f_46135_
        // game rule is on, as a single item.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.BsimoroxigorumMolt.get(), 1);
        }
    }

    /**
     * Cobwebs don't slow this tarantula down.
     */
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // For f_50033_ blocks super is skipped, so the motion multiplier is never applied; every
        // other block state goes to the parent.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    /**
     * Reuses MeleeAttackGoal with a speed modifier of 0.0 and overrides the attack step so the
     * same timer decides between a strike and a threat pose.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {

        private final Mob mob;
        private final BsimoroxigorumEntity tarantulae;

        public TarantulaThreatPostureGoal(BsimoroxigorumEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only for a Player target and only while m_21223_ is above 10; any other
            // target type leaves this goal idle.
            return (this.mob.m_5448_() instanceof Player) && this.mob.m_21223_() > 10F;
        }

        @Override
        public boolean m_8045_() {
            // Adds the same above-10 check to the parent's continue test, so once the value drops
            // to 10 or below the goal stops and m_8041_ clears the threatened flag.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10F;
        }

        @Override
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // attackReach is not squared, yet it is compared with a squared distance. With m_20205_
            // = 0.6, attackReach = 4.6, so it strikes within about 2.14 blocks and postures within
            // sqrt(27.6), about 5.25 blocks.
            double attackReach = this.m_6639_(pEnemy);
            // Within reach and with m_25564_ true, it calls m_25563_, hits through the mob's
            // m_7327_ (which adds venom) and keeps the threatened flag on.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else {
                // Between reach and six times reach, the flag is set when m_25564_ is true (then
                // m_25563_ runs) or when m_25565_ is 10 or less; otherwise it keeps its old value.
                // Example with reach 4.6: a squared distance of 20 is over 4.6 but under 27.6, so
                // it postures without hitting.
                if (pDistToEnemySqr <= attackReach * 6) {
                    if (this.m_25564_()) {
                        this.tarantulae.setIsThreatened(true);
                        this.m_25563_();
                    }
                    if (this.m_25565_() <= 10) {
                        this.tarantulae.setIsThreatened(true);

                    }
                } else {
                    // Beyond that band the threatened flag is cleared and m_25563_ is still
                    // called.
                    this.m_25563_();
                    this.tarantulae.setIsThreatened(false);
                }
            }
        }

        @Override
        public void m_8041_() {
            // Clears the flag before delegating so the animation predicate stops choosing the
            // threat pose.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // This replaces the parent's reach value for every check in m_6739_.
            return 4F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Now and then it webs the ground: once started it runs a countdown, and on one tick it either
     * breaks the f_50034_ block at the mob's position or turns an f_50440_ or f_50493_ block below
     * it into Webbed_Dirt.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final BsimoroxigorumEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, BsimoroxigorumEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claims MOVE, LOOK and JUMP so goals needing those flags cannot run alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // Passes only when the roll returns 0, with a bound of 50 when m_6162_ is true and
            // 1000 otherwise.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                // The three block checks match, in the same order, the ones in m_8037_, so the
                // tick finds the case that let the goal start unless the mob moves or the blocks
                // change meanwhile.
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

        public void m_8056_() {
            // m_8037_ counts this down by one per call and acts only when it equals m_183277_(4).
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            // Passes byte 10 to m_7605_ for this mob, sets the webbing flag, then calls m_26573_
            // on the navigation.
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            // Zeroing the timer also makes m_8045_ return false.
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped at 0 so the countdown cannot go negative; the webbing flag is set again on
            // each call.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Blocks change only when the Forge mob-griefing event allows it. Whether or
                    // not it does, each matched branch clears the webbing flag and calls m_8035_.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();

                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Calls m_46796_ with the id of the f_50440_ default state from m_49956_
                        // before the block is replaced, then places Webbed_Dirt's default state
                        // with flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();

                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    // Same steps for f_50493_. If none of the three cases matches, nothing changes
                    // and the countdown runs on to 0.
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
     * Flees from any TarantulaEntity within 10 blocks at 1.5 speed, but only as an adult without
     * an egg.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final BsimoroxigorumEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier,
                                      double pSprintSpeedModifier, BsimoroxigorumEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            // The flag checks come before super, so the parent's search is skipped when they fail.
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Moves within range 16 to a block that passes isSand and has m_46859_ above it, waits there
     * while the counter climbs, then places an egg sac on top.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final BsimoroxigorumEntity tarantulae;

        TarantulaLayEggGoal(BsimoroxigorumEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Needs an egg and m_6162_ false; super is checked last so the block search runs only
            // when both hold.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Stops as soon as the egg flag clears, which happens right after the sac is placed.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Progress is made only while m_20069_ is false and m_25625_ is true. Trace: with the
            // counter at 0, setLayingEgg(true) makes it 1, and the increment below makes it 2 on
            // the same tick. Each later tick adds 1 until it exceeds m_183277_(200), and then the
            // sac is placed.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above f_25602_, with EGGS set from 1 to 4 (a roll
                    // with bound 4, plus 1); m_27601_(5000) is then called.
                    level.m_7731_(this.f_25602_.m_7494_(),
                            ModBlocks.Egg_Sac_Bsimoroxigorum.get().m_49966_().m_61124_(Egg_Sac_Bsimoroxigorum.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // setLayingEgg(false) puts the counter back to 0, so the increment below is
                    // skipped on this tick.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // Both conditions are required; a sand block with anything failing m_46859_ above it
            // is rejected.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Bsimoroxigorum.isSand(pLevel, pPos);
        }
    }

    /**
     * Overrides the parent's breed step so that mating gives this tarantula an egg instead of
     * spawning offspring directly.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final BsimoroxigorumEntity tarantulae;

        TarantulaBreedingGoal(BsimoroxigorumEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Adults without an egg only, so a tarantula carrying an egg cannot breed again until
            // it lays.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            // Uses this animal's m_27592_ player and falls back to the partner's; the stat and
            // criteria trigger are credited only when one is found.
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (partner != null) CriteriaTriggers.f_10581_.m_147278_(serverplayer, animal, partner, null);
            }

            // Only this tarantula receives the egg flag, not the partner; m_27594_ is then called
            // on both.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // Spawns an orb at this animal's position worth a roll with bound 7 plus 1, only when
            // f_46135_ is on.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    /**
     * Checks in a fixed order: moving first, then webbing, then threatened, else idle, so a
     * walking spider never shows the threat pose even with the flag set. Only the webbing
     * animation does not loop, and every branch returns CONTINUE.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        } else if (isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;

        } else if (isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;

        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
            return PlayState.CONTINUE;
        }
    }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller, named controller, with a transition length of 0 and driven by predicate.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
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

    /**
     * The setters are package-private so the inner goal classes can call them.
     */
    void setHasEgg(boolean pHasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsThreatened(boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }

    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    void setLayingEgg(boolean pIsLayingEgg) {
        // Resets layEggCounter along with the flag, so each laying run counts from 1 and a stopped
        // run leaves no count behind.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Plays f_12435_ at volume 0.15 and pitch 1.0, whatever block is passed in.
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
        return 0.2F;
    }

}
