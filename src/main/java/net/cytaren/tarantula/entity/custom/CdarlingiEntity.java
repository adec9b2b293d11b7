/*
 * Defines a tarantula mob whose behaviour comes from a set of AI goals and four synced boolean
 * flags kept in the entity data: LAYING_EGG, HAS_EGG, IS_THREATENED and IS_WEBBING. The breeding
 * goal sets HAS_EGG. That flag enables the egg-laying goal, blocks further breeding and the
 * same-kind avoid goal, and keeps other tarantulas that carry it from being chosen as targets;
 * laying a sac on a sand position clears it again. The web and threat-posture goals raise and
 * lower IS_WEBBING and IS_THREATENED, and the GeckoLib predicate reads those flags each time it
 * picks an animation. A successful m_7327_ adds ENVENOMATED based on difficulty, and saving writes
 * all four flags while loading restores only HasEgg.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Cdarlingi;
import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.ai.goal.TarantulaBreedGoal;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.ChatFormatting;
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
 * Implements IAnimatable, so GeckoLib reaches this mob through registerControllers and getFactory;
 * the factory field is created once per instance.
 */
public class CdarlingiEntity extends TarantulaEntity implements IAnimatable {

    public CdarlingiEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);

    }

    /**
     * Wraps super.m_7327_ and returns its result unchanged. Venom is added only when that result
     * is true and the target is a LivingEntity, with amplifier 0 and this mob passed as the
     * effect's source.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                // Venom lasts envenomSeconds * 20: NORMAL gives 7 * 20 = 140 and HARD gives 15 * 20
                // = 300. Any other difficulty leaves envenomSeconds at 0, so no effect is applied.
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }

                // Skips the call on difficulties that set no duration, so a zero-tick effect is
                // never created.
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
     * Starts from Animal.m_21552_ and overrides four attributes: f_22276_ to 20, f_22281_ to 4,
     * f_22283_ to 2 and f_22279_ to 0.2.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 4)
                .m_22268_(Attributes.f_22283_, 2)
                .m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    /**
     * Movement goals go into f_21345_ and target goals into f_21346_. Lower numbers take priority,
     * and goals that share a number compete through the flags they claim.
     */
    @Override
    protected void m_8099_() {


        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Laying and breeding exclude each other through HAS_EGG: breeding needs it false and
        // laying needs it true.
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0));

        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new CdarlingiEntity.DefensiveGoal());

        // Flees any TarantulaEntity within 10 blocks at walk and sprint modifiers of 1.5, but only
        // under the extra gates in TarantulaSameAvoidGoal.
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5, 1.5, this));

        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Heads at speed 1.5 toward Webbed_Dirt within a search range of 30 horizontally and 10
        // vertically; TarantulaWebGoal is what places that block.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            /**
             * Return {@code true} to set given position as destination
             */
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                // Only the block state at the candidate position itself is tested.
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5));

        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75));
        // Lowest-priority movement goal. For a Player target with health above 10, the posture
        // goal at priority 2 takes the same role, so this chase applies mainly to other prey.
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5, false));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // A tarantula is a valid target only when it lacks HAS_EGG and m_6162_ is false for both
        // it and this mob. The 5 is the random check interval, and true requires line of sight.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, tarantula -> !tarantula.m_20088_().m_135370_(HAS_EGG) && !tarantula.m_6162_() && !this.m_6162_()));

        // Small prey is taken whenever seen, with no extra predicate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));

        // Cow, Pig and Sheep qualify only when the candidate's m_6162_ returns true.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));

    }


    /**
     * Ignores the partner passed in and always asks the Cdarlingi type for a new entity; that
     * result is passed straight through, which is why the method is marked Nullable.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return ModEntityTypes.Cdarlingi.get().m_20615_(serverLevel);
    }

    /**
     * Only ModItems.Liko counts. The check compares the stack's item by identity, so count and
     * other stack data play no part.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }


    /**
     * After super runs, an entity whose m_6162_ is false also drops one CdarlingiMolt, but only
     * while game rule f_46135_ is on.
     */
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.CdarlingiMolt.get(), 1);
        }

    }

    /**
     * For Blocks.f_50033_, super is never called, so that block's multiplier never reaches this
     * mob; every other state goes through super.
     */
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }

    }

    /**
     * Passes the name from m_7755_ through ChatFormatting.m_126649_, lower-cases it and tests six
     * substrings. A null result gives false. The test is a plain contains, so a processed name of
     * "Environment" matches through "iron" and returns true.
     */
    public boolean isMetal(){
        String check = ChatFormatting.m_126649_(this.m_7755_().getString());
        if (check != null){
            return check.toLowerCase().contains("robo")||check.toLowerCase().contains("metal")||check.toLowerCase().contains("steel")||check.toLowerCase().contains("machine")||check.toLowerCase().contains("inator")|| check.toLowerCase().contains("iron");
        }
        return false;
    }



    /**
     * Hunts players with a random interval of 3, requiring both line of sight and reachability,
     * with no extra predicate. m_7623_ is overridden to a constant 3.0.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(CdarlingiEntity.this, Player.class, 3, true, true, null);
        }

        /**
         * Refuses to start while this mob's m_6162_ is true; otherwise it defers to the normal
         * player search.
         */
        public boolean m_8036_() {
            if (this.f_26135_.m_6162_()) {
                return false;
            } else {
                return super.m_8036_();
            }
        }

        protected double m_7623_() {
            return 3.0D;
        }
    }
    /**
     * Confronts a player target and drives IS_THREATENED, which the animation predicate turns into
     * the threat pose. It is built on MeleeAttackGoal with a speed modifier of 0. The same entity
     * is passed as both mob and tarantulae in m_8099_.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final CdarlingiEntity tarantulae;

        public TarantulaThreatPostureGoal(CdarlingiEntity pTarantulae, Mob mob) {
            super((PathfinderMob) mob, 0, false);
            this.mob = mob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Only these two checks decide the start, because super.m_8036_ is never consulted: the
         * m_5448_ target must be a Player, and m_21223_ must exceed 10.0.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        /**
         * Continuing, unlike starting, also needs super.m_8045_ to agree, so this goal can end
         * once its health drops to 10 or below.
         */
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * The reach attackReach is compared with a squared distance. For a target whose m_20205_ is
         * 0.6, attackReach is 4.6, so the strike band ends near 2.14 blocks. The posture band
         * (attackReach * 6 = 27.6) ends near 5.25 blocks. Beyond that the threat flag is cleared.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // Strike band: the attack happens only when m_25564_ reports ready. The cooldown is
            // reset through m_25563_ first, and m_7327_ then also applies the venom.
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
                // The cooldown also restarts here, so stepping back into range does not allow an
                // instant strike.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        /**
         * Clears IS_THREATENED before the base stop, so the predicate falls back to walk or idle.
         */
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        /**
         * Reach grows with target width. m_6739_ compares it directly with a squared distance.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Halts the mob for a short window and then changes one block. It removes the block that
     * IS_TALL_GRASS matches at the feet, or turns f_50440_ or f_50493_ below into Webbed_Dirt. It
     * claims MOVE, LOOK and JUMP, so no other goal using those flags can run alongside it.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final CdarlingiEntity tarantulae;

        public TarantulaWebGoal(Mob pTarantula, CdarlingiEntity pTarantulae) {
            this.mob = pTarantula;
            this.level = pTarantula.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // A random gate on each check: 1 in 50 when m_6162_ is true, otherwise 1 in 1000. Only
            // a roll of 0 reaches the block tests.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                // Qualifies on any of three cases: the IS_TALL_GRASS block at the feet, or
                // f_50440_ or f_50493_ directly below.
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                  }
        }

        /**
         * Starts a countdown of m_183277_(40), calls level.m_7605_ with byte 10, raises IS_WEBBING
         * and calls m_26573_ on the navigation.
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            tarantulae.setIsWebbing(false);
        }

        /**
         * Runs until the countdown reaches zero. m_8037_ clamps it at 0, so it never goes
         * negative.
         */
        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // IS_WEBBING is re-raised every tick, which keeps the flag set even if something else
            // cleared it mid-animation.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            tarantulae.setIsWebbing(true);
            // The block change fires only once, when the countdown equals m_183277_(4). With a
            // start of 40 and a trigger of 4, it lands on the 36th tick.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                // The world is changed only if the Forge mob-griefing event allows it. Either way
                // the branch clears IS_WEBBING and calls m_8035_. If no branch matches because the
                // mob moved, the goal simply runs out.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Level event 2001 is sent with the id of the replaced block, and then the
                        // block is set to Webbed_Dirt with update flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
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
     * Adds two gates in front of AvoidEntityGoal: no HAS_EGG, and m_6162_ false. When either
     * fails, super.m_8036_ is never called.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final CdarlingiEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, CdarlingiEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Walks to a position accepted by m_6465_ within a range of 16. Once there, layEggCounter
     * counts up until a sac is placed above that block.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final CdarlingiEntity tarantulae;

        TarantulaLayEggGoal(CdarlingiEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Needs HAS_EGG and m_6162_ false. Continuing rechecks only HAS_EGG, so clearing the
            // flag after laying ends the goal.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Counting happens only when m_20069_ is false and m_25625_ returns true. A counter
            // below 1 raises LAYING_EGG, and setLayingEgg turns that into a count of 1. After
            // that, each tick adds one until the count passes m_183277_(200), which is 201 ticks
            // for an unchanged 200.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above f_25602_, with EGGS set to m_188503_(4) + 1
                    // and flag 3.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Cdarlingi.get().m_49966_().m_61124_(Egg_Sac_Cdarlingi.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    // Clearing both flags resets layEggCounter to 0 and lets TarantulaBreedingGoal
                    // start again; m_27601_ is then called with 5000.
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
         * The position above must pass m_46859_, and Egg_Sac_Cdarlingi.isSand must accept the
         * position itself.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Cdarlingi.isSand(pLevel, pPos);
        }
    }

    /**
     * Keeps the partner handling of TarantulaBreedGoal but replaces breed. No offspring is spawned
     * here; this tarantula instead gains HAS_EGG and later lays a sac.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final CdarlingiEntity tarantulae;

        TarantulaBreedingGoal(CdarlingiEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        /**
         * Blocks a second pairing while an egg is still carried, and whenever m_6162_ is true.
         */
        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        protected void breed() {
            // Credit goes to the player returned by this animal's m_27592_, falling back to the
            // partner's. With neither, the stat and the criteria trigger are both skipped.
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

            // Only the goal's own tarantula receives HAS_EGG; the partner is not flagged.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // When game rule f_46135_ is on, an ExperienceOrb worth m_188503_(7) + 1 spawns at
            // this animal's position.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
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
     * Package-private, so the nested goals can change the flags. The values live in f_19804_,
     * which SynchedEntityData keeps in step with clients.
     */
    void setHasEgg(boolean pHasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsThreatened (boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }
    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }
    /**
     * Also resets layEggCounter, to 1 for true and 0 for false, so TarantulaLayEggGoal's count
     * starts at 1.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }


    /**
     * Each accessor is registered with CdarlingiEntity as owner, and all four receive defaults in
     * m_8097_.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG;
    private static final EntityDataAccessor<Boolean> HAS_EGG;
    private static final EntityDataAccessor<Boolean> IS_THREATENED;

    private static final EntityDataAccessor<Boolean> IS_WEBBING;

    static {
        LAYING_EGG = SynchedEntityData.m_135353_(CdarlingiEntity.class, EntityDataSerializers.f_135035_);
        HAS_EGG = SynchedEntityData.m_135353_(CdarlingiEntity.class, EntityDataSerializers.f_135035_);
        IS_THREATENED = SynchedEntityData.m_135353_(CdarlingiEntity.class, EntityDataSerializers.f_135035_);
        IS_WEBBING = SynchedEntityData.m_135353_(CdarlingiEntity.class, EntityDataSerializers.f_135035_);

    }

    /**
     * Writes all four flags, but m_7378_ reads back only HasEgg; the other three return to their
     * m_8097_ defaults after loading.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Registers a default of false for each accessor after super's own entries; reading or setting
     * an accessor that was never given a default here would fail.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);

    }

    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Neither synced nor saved. Only setLayingEgg and TarantulaLayEggGoal change it, so a reload
     * restarts any laying in progress.
     */
    int layEggCounter;
    /**
     * Picks one animation per call in a fixed order: moving plays walk and wins over webbing,
     * webbing wins over threat, and idle is the fallback. Only webbing does not loop. Every branch
     * returns CONTINUE, so the controller never stops.
     */
    private <E extends IAnimatable>PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
          if (isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
          }
        if (isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }


    /**
     * One controller named "controller" with a transition length of 0, so each switch chosen by
     * predicate takes effect at once.
     */
    @Override
    public void registerControllers(AnimationData data) {
          data.addAnimationController(new AnimationController(this, "controller",
                  0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }



    /**
     * Plays the same quiet sound whatever block is stepped on, at volume 0.15 and pitch 1.0.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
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


    /**
     * A constant 0.2, applied the same way to every sound this mob makes.
     */
    @Override
    protected float m_6121_() {
        return 0.2F;
    }
}
