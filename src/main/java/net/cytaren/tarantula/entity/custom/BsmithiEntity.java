/*
 * Defines a tarantula mob that bites with a venom effect scaled by difficulty, picks targets among
 * players, other tarantulas and several animals, and runs its own goals for hair kicking, threat
 * posture, webbing the ground, avoiding other tarantulas, breeding and laying an egg sac. Five
 * boolean flags in the entity's synced data link the goals to the animation predicate: goals set
 * the flags and the predicate chooses a clip from them. The egg cycle runs through HAS_EGG: the
 * breeding goal sets it, which enables the lay-egg goal and blocks the avoid and breeding goals
 * until the sac is placed and the flag is cleared. Of the flags, only HasEgg is read back from
 * saved data.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bsmithi;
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

public class BsmithiEntity extends TarantulaEntity implements IAnimatable {
    /**
     * The five flag keys are registered against this class, given false in m_8097_, read by the
     * getters and written by the package-private setters; HAS_EGG is also read straight from other
     * tarantulas' data in the targeting predicate.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(BsmithiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(BsmithiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(BsmithiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(BsmithiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(BsmithiEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Writes all five flags as booleans; note the laying key is spelled "isLayingEgg" with a
     * lower-case first letter, unlike the other four keys.
     */
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsKicking", this.isKicking());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Only HasEgg is restored, so after a load the other four flags keep the false values from
        // m_8097_, and layEggCounter, which is not written, starts at 0.
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    protected void m_8097_() {
        // Super runs first so the parent's synced entries are defined before these five are added
        // with false.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_KICKING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    /**
     * Holds this entity's animation state; geckolib reaches it through getFactory.
     */
    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * Envenomation is added only when the base attack succeeds and the target is a LivingEntity.
     * The duration is in seconds times 20 ticks: NORMAL gives 7 × 20 = 140 ticks, HARD gives 15 ×
     * 20 = 300 ticks, and any other difficulty leaves envenomSeconds at 0 and adds no effect.
     */
    public boolean m_7327_(@NotNull Entity pEntity) {
        // A failed base attack returns false straight away and adds no effect, whatever the target
        // is.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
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
        // Starts from Animal's attribute builder, overrides four values and m_22265_ finishes the
        // builder into the supplier.
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 2.5f)
                .m_22268_(Attributes.f_22283_, 2.0f)
                .m_22268_(Attributes.f_22279_, 0.2f)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // A lower number means higher priority; several goals share 1, 2 and 4, so at equal
        // priority the one already running keeps going. The kicking and posture goals are melee
        // goals with speed modifier 0, so unlike the priority-10 melee goal at 1.5 they do not
        // push the spider toward its target.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_( 2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_( 2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_( 4, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2,new DefensiveGoal());
        this.f_21345_.m_25352_(3,new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10f, 1.5d, 1.5d, this));
        this.f_21345_.m_25352_(4,new LeapAtTargetGoal(this, 0.5f));
        // Search range 30 horizontally and 10 vertically at speed 1.5; the chosen block is
        // Webbed_Dirt, which TarantulaWebGoal lays down, so the spider tends to walk back onto
        // ground it has webbed.
        this.f_21345_.m_25352_(5,new MoveToBlockGoal(this, 1.5d, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos pos) {
                return levelReader.m_8055_(pos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6,new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7,new FleeSunGoal(this, 1.0d));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75d));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5d,false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Other tarantulas are targeted with a random interval of 5 and line of sight required,
        // but only when the target's HAS_EGG flag is false and m_6162_ is false for both the
        // target and this spider.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this,  TarantulaEntity.class, 5,true, false, target -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>( this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cow, Pig and Sheep are only targeted when m_6162_ returns true for that animal, using
        // the same random interval of 5 as the tarantula target.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true,false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true,false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true,false, LivingEntity::m_6162_));

    }

    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Ignores the partner and creates a new Bsmithi in the given level; the result may be
        // null, as the annotation allows.
        return ModEntityTypes.Bsmithi.get().m_20615_(serverLevel);
    }

    /**
     * Player target with random interval 3, requiring both line of sight and a reachable path, and
     * no extra predicate.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(BsmithiEntity.this, Player.class, 3,
                    true,
                    true,  null);
        }

        public boolean m_8036_() {
            // The goal never starts while m_6162_ is true for its own mob; otherwise the parent's
            // checks decide.
            if (this.f_26135_.m_6162_()) {
                return false;
            } else {
                return super.m_8036_();
            }
        }
        protected double m_7623_() {
            // A constant 1.0 replaces the value the parent would compute here.
            return 1.0d;

        }
    }

    public boolean m_6898_(ItemStack pStack) {
        // Matches only when the stack's item is the Liko item itself, compared by identity, so
        // other items never count.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    // Drops a molt when the spider grows up
    protected void m_30232_() {
        super.m_30232_();
        // No molt is dropped if m_6162_ is still true after the parent step, or if that game rule
        // is off.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.BsmithiMolt.get(),1);
        }
    }


    // Cobwebs do not slow this spider down
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // The check is on the block, so every state of that one block skips the parent call and
        // its motion multiplier.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }


    /**
     * Both conditions read m_21223_: above 18 to start and above 15 to keep going, so a value of
     * 16 reached mid-kick continues the goal, while 15 ends it.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final BsmithiEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, BsmithiEntity pTarantulae) {
            super((PathfinderMob)pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Only a Player target counts; any other target leaves this goal idle and lets the
            // lower melee goals act.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        /**
         * Distances are squared. For a target of width 0.6, attackReach = 4.6 and the kick range is
         * 4.6 × 13 = 59.8, which is about 7.7 blocks. ITCHYHAIRS lasts 180 ticks and is only
         * applied in the first branch, once the attack cooldown allows.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // The effect is applied only when the target is in range and m_25564_ is true;
            // m_25563_ is called first, so the next effect waits a full cycle.
            if (pDistToEnemySqr <= attackReach * 13D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13D) {
                if (this.m_25564_()) {
                    this.m_25563_();
                    tarantulae.setIsKicking(true);
                }
                // While m_25565_ is 10 or less, the flag is kept set on each tick so the kicking
                // animation carries on between effects.
                if (this.m_25565_() <= 10) {
                    tarantulae.setIsKicking(true);
                }
            } else {
                // Outside the range m_25563_ runs on every tick and the flag is cleared, so the
                // timer starts over whenever the target steps back in.
                this.m_25563_();
                tarantulae.setIsKicking(false);
            }
        }

        public void m_8041_() {
            // Clears the flag before the parent stop, so a kick that was interrupted does not
            // leave the animation looping.
            tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final BsmithiEntity tarantulae;

        public TarantulaThreatPostureGoal(BsmithiEntity pTarantulae, Mob pMob) {
            super((PathfinderMob)pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Needs a Player target and m_21223_ above 10 both to start and to continue; at 12 only
         * this goal can begin, while above 18 the kicking goal at priority 2 is checked first.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * For width 0.6, attackReach = 4.6: a real bite happens within 4.6 squared, about 2.1
         * blocks, and the posture alone within 27.6, about 5.3 blocks. The bite goes through this
         * entity's m_7327_, so the difficulty-based envenomation still applies.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                // The bite uses the entity's own attack, which also rolls the envenomation, and
                // the posture flag is set along with it.
                this.mob.m_7327_(pEnemy);
                tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6D) {
                if (this.m_25564_()) {
                    tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }
                // Keeps the posture flag set as m_25565_ nears zero, so the animation does not
                // drop between bites.
                if (this.m_25565_() <= 10) {
                    tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond six times the reach the timer restarts and the flag is cleared, ending
                // the posture clip.
                this.m_25563_();
                tarantulae.setIsThreatened(false);
            }
        }

        public void m_8041_() {
            tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Claims MOVE, LOOK and JUMP, so while webbing no other goal that needs those flags can run.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final BsmithiEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, BsmithiEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // m_188503_(n) returns 0 to n-1, so a check passes with chance 1 in 50 when m_6162_ is
            // true and 1 in 1000 otherwise, before any block is looked at.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // Start only on tall grass at the mob's own block, or on f_50440_ or f_50493_
                // directly below it; the same three cases are tested again in m_8037_.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
            }
        }

        public void m_8056_() {
            // The countdown comes from m_183277_(40); the goal stays active while it is above
            // zero.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            // Resets the timer and clears the flag so the predicate can go back to the walk or
            // idle clips.
            this.webAnimationTick = 0;
            tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Counts down by one per tick and never below 0; the flag is set again each tick so
            // the webbing clip stays chosen.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            tarantulae.setIsWebbing(true);


            // Acts on the single tick where the countdown equals m_183277_(4); since it falls one
            // step per tick, it passes that value only once per run.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();

                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Forge's mob-griefing check gates only the block change; clearing the flag
                    // and calling m_8035_ happen either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    tarantulae.setIsWebbing(false);

                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(),2);
                    }
                    tarantulae.setIsWebbing(false);

                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(),2);
                    }
                    tarantulae.setIsWebbing(false);

                    this.mob.m_8035_();
                }

            }

        }
    }


    /**
     * Avoids any TarantulaEntity within 10 blocks at speed 1.5, but only while this spider has no
     * egg and m_6162_ is false.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final BsmithiEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, BsmithiEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final BsmithiEntity tarantulae;

        TarantulaLayEggGoal(BsmithiEntity pTarantulae, double pSpeedModifier) {
            // Searches within 16 blocks for a spot that passes m_6465_.
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Runs only while carrying an egg and with m_6162_ false; it continues only while
            // HAS_EGG stays set, so clearing it ends the goal.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Nothing advances in water or before m_25625_ holds; the counter just waits until the
            // spider is on its spot.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // On the first tick setLayingEgg(true) sets the counter to 1 and the increment
                // below makes it 2; it then grows by 1 per tick, and the sac is placed on the
                // first tick it exceeds m_183277_(200).
                if (tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes one block above the goal's f_25602_ with EGGS from m_188503_(4)
                    // + 1, so from 1 to 4, using flag 3.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Bsmithi.get().m_49966_().m_61124_(Egg_Sac_Bsmithi.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // setLayingEgg(false) sets the counter to 0 and clears the flag, so the
                    // increment below is skipped on this tick.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                // Nothing here resets the counter when the goal stops, so a later run at a new
                // spot continues the count already reached.
                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }
        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // The spot must pass Egg_Sac_Bsmithi.isSand and have m_46859_ true for the block above
            // it, where the sac is placed.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Bsmithi.isSand(pLevel, pPos);

        }

    }

    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final BsmithiEntity tarantulae;

        TarantulaBreedingGoal(BsmithiEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae,  pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Adds two rules to the parent's start check: m_6162_ must be false and no egg may be
            // carried, so one spider holds at most one egg at a time.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        protected void breed() {
            // The player credited comes from this animal, else from the partner; with neither, no
            // stat or trigger fires.
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null &&serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    // The trigger gets null where a child would go, because breeding here spawns
                    // no child entity.
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only the spider running this goal is given the egg; both parents then have m_27594_
            // called on them.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // The orb holds m_188503_(7) + 1 experience, so from 1 to 7, and spawns only if
                // the game rule is on.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller named "controller" with a transition of 0 ticks, driven by predicate on
        // each animation update.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }


    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {


        // Checks run in a fixed order: moving, webbing, kicking, threat, then idle. Walking wins
        // over every flag, so if kicking and threatened are both true on a still spider, the
        // kicking clip plays.
        if (event.isMoving() ) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (this.isWebbing()) {
            // Webbing plays once without looping, while every other clip loops; the predicate
            // always returns CONTINUE.
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }
        if (this.isKicking()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        }
        if (this.isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        }

        return PlayState.CONTINUE;

    }


    public boolean hasEgg() {
        // The getters read the synced data, so the client-side predicate sees the flags that goals
        // set on the server.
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
        // The counter follows the flag: true sets it to 1 and false to 0, so each laying starts
        // counting afresh.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }


    /**
     * A plain field, neither synced nor saved; only the lay-egg goal and setLayingEgg change it.
     */
    int layEggCounter;

    public BsmithiEntity(EntityType<? extends Animal> entityType, Level level) {
        // Passes straight to TarantulaEntity; goals and synced data are set up through the
        // inherited hooks.
        super(entityType, level);
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Step sound at volume 0.15 and pitch 1.0, whatever block is stepped on.
        this.m_5496_(SoundEvents.f_12435_,0.15F, 1.0f);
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
        // A fixed 0.2 replaces the inherited value.
        return 0.2F;
    }

}
