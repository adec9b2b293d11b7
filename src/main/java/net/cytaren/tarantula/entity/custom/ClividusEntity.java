/*
 * Defines a GeckoLib-animated tarantula mob that bites with a venom effect scaled by difficulty,
 * turns grass and dirt into webbed dirt, postures at players and reproduces by laying egg sacs on
 * sand. Four synced boolean flags are the shared state: egg carried, laying, threatened and
 * webbing. The nested AI goals set these flags, and the animation predicate reads them to pick a
 * clip. Breeding sets the egg flag, which gates the avoid, breed, lay-egg and tarantula-target
 * goals, and placing a sac clears it again.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Clividus;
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

public class ClividusEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Each accessor is a synced boolean on the entity data, so values set by server-side goals
     * reach the client-side animation predicate.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG;
    private static final EntityDataAccessor<Boolean> HAS_EGG;
    private static final EntityDataAccessor<Boolean> IS_THREATENED;
    private static final EntityDataAccessor<Boolean> IS_WEBBING;

    static {
        // All four ids are created against ClividusEntity, and each needs a default registered in
        // m_8097_ before it can be read or set.
        LAYING_EGG = SynchedEntityData.m_135353_(ClividusEntity.class, EntityDataSerializers.f_135035_);
        HAS_EGG = SynchedEntityData.m_135353_(ClividusEntity.class, EntityDataSerializers.f_135035_);
        IS_THREATENED = SynchedEntityData.m_135353_(ClividusEntity.class, EntityDataSerializers.f_135035_);
        IS_WEBBING = SynchedEntityData.m_135353_(ClividusEntity.class, EntityDataSerializers.f_135035_);
    }


    /**
     * NBT
     **/
    public void m_7380_(@NotNull CompoundTag compound) {
        // The superclass writes its own data first, and the four flags are appended under their
        // own keys.
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    public void m_7378_(@NotNull CompoundTag compound) {
        // Only the egg flag is restored here, so a spider that was carrying an egg resumes seeking
        // sand after a reload. The laying, threatened and webbing flags keep their false defaults
        // and are driven again by the goals.
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));

    }

    protected void m_8097_() {
        // Super must run first so inherited data ids are registered. Every flag starts false, so a
        // new spider is idle, egg-free and not webbing.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * Holds 0 when not laying and is set to 1 when laying starts. While laying, it rises by one
     * per lay-goal tick until it passes the threshold in TarantulaLayEggGoal.
     */
    int layEggCounter;

    public ClividusEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is applied only when the inherited attack reports success, and only to living
        // targets. The return value mirrors that success.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // Peaceful and easy keep 0 seconds, so no effect is applied. For example, NORMAL
                // gives 7 s × 20 = 140 ticks and HARD gives 15 s × 20 = 300 ticks, both at
                // amplifier 0.
                int envenomSeconds = 0;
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
        // Starts from the Animal base attribute builder and overrides four base values before
        // building the supplier that the entity type registers.
        return Animal.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 5.0).m_22268_(Attributes.f_22283_, 2.0).m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    protected void m_8099_() {
        // Lower numbers take precedence when goals compete for the same control flags, so
        // floating, breeding and egg laying outrank webbing, threat posture and wandering.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new DefensiveGoal());
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5, 1.5, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks toward webbed dirt, which TarantulaWebGoal creates, so spiders gather on their own
        // webbed ground.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5, false));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Other tarantulas are valid prey only when they carry no egg, neither side is a baby, and
        // they are seen by the checks made every 5 ticks on average.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> {
            return !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_();
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when the method reference holds, which restricts
        // prey of those types to young animals.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this,
                Cow.class,
                5,
                true,
                false,
                LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this,
                Pig.class,
                5,
                true,
                false,
                LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this,
                Sheep.class,
                5,
                true,
                false,
                LivingEntity::m_6162_));

    }

    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Offspring is always a fresh Clividus, whatever the partner's type.
        return ModEntityTypes.Clividus.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Breeding and feeding accept only the Liko item.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    protected void m_30232_() {
        // After the inherited age-boundary handling, an adult drops one molt item when the loot
        // game rule is on. Babies drop nothing here.
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.ClividusMolt.get(), 1);
        }
    }

    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // Any block other than the one named here applies the normal stuck-in-block slowdown. That
        // one block is ignored, so the spider moves through it freely.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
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
        // The counter is reset together with the flag: 1 marks the start of laying and 0 clears
        // it, which is the state TarantulaLayEggGoal tests.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Targets players only within a follow distance of 3 blocks, so it reacts to someone standing
     * close rather than hunting. It passes a null selector, needs line of sight and a reachable
     * path, and checks every 3 ticks on average.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(ClividusEntity.this, Player.class, 3, true, true, null);
        }

        public boolean m_8036_() {
            // Babies never start this goal, whatever the superclass would decide.
            if (this.f_26135_.m_6162_()) {
                return false;
            } else {
                return super.m_8036_();
            }
        }

        protected double m_7623_() {
            return 3.0;
        }
    }


    /**
     * Uses melee movement at speed 0, so the spider holds position facing a player instead of
     * chasing. It bites inside the reach and shows a threat posture inside a wider band.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final ClividusEntity tarantulae;

        public TarantulaThreatPostureGoal(ClividusEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only for a player target while health is above 10, skipping the superclass
            // start checks, so a wounded spider drops the posture.
            if (this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F) {
                return true;
            } else {
                return false;
            }
        }

        public boolean m_8045_() {
            // Keeps running only while the superclass agrees and health stays above 10.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // Both thresholds are compared against squared distance. For a player of width 0.6,
            // reach is 4.6, so it bites within about 2.14 blocks and postures out to 27.6, about
            // 5.25 blocks.
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond the band, the cooldown is reset and the posture dropped, so the threat
                // animation stops once the player backs off.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        public void m_8041_() {
            // Clears the flag before the superclass cleanup so the animation never stays stuck in
            // the threat pose.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Adds the target's bounding-box width to a flat 4.0 rather than using a scaled reach.
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Plays a webbing pause that ends by breaking the block matched by IS_TALL_GRASS at the
     * spider's position or by replacing one of two ground blocks beneath it with webbed dirt. The
     * MOVE, LOOK and JUMP flags block other goals using those controls while it runs.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS;
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final ClividusEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, ClividusEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // A 1-in-50 roll for babies or a 1-in-1000 roll for adults gates each check before any
            // block is inspected.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // The same three cases are tested again, in the same order, when the work tick
                // arrives, so the start check and the tick agree.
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
            // The countdown is passed through the inherited tick-delay helper, as is the trigger
            // point in the tick, so both stay on the same scale.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            // Stops current pathing so the spider stands still while the animation plays.
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            // Runs until the countdown reaches 0, which also ends the webbing flag through
            // m_8041_.
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped at 0 so extra ticks never go negative. The flag is reasserted each tick so
            // the animation keeps playing.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens once, when 4 adjusted ticks remain, leaving the end of the
            // countdown for the animation to finish.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Every block change is skipped when the mob-griefing event denies it, but the
                    // flag clearing and the m_8035_ call still happen.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }

                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        // Flag 2 updates clients without notifying neighbours, and the block first
                        // fires the level event for the replaced block state.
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

        static {
            IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        }
    }

    /**
     * Keeps adult spiders without an egg away from other tarantulas within 10 blocks. Carriers and
     * babies stand their ground.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final ClividusEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, ClividusEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Walks a spider carrying an egg, within 16 blocks, to a sand block with air above it. After a
     * timed laying phase, it places an egg sac on top.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final ClividusEntity tarantulae;

        TarantulaLayEggGoal(ClividusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            // Stops as soon as the egg flag clears, which happens right after the sac is placed.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Laying progresses only on dry land at the target. Being in water or off target
            // freezes the counter without resetting it.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // The first qualifying tick sets the counter to 1, and the increment below raises
                // it to 2 in the same tick. If the adjusted threshold is 200, the sac appears once
                // the counter reaches 201, about 10 seconds later.
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes above the target sand with 1 to 4 eggs, from a random integer
                    // in 0–3 plus 1. Flag 3 also notifies neighbours.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Clividus.get().m_49966_().m_61124_(Egg_Sac_Clividus.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // Clears both flags and resets the counter to 0 so the goal ends and the egg
                    // cycle can start over.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A valid spot needs an empty block above, where the sac will be placed, and sand as
            // judged by Egg_Sac_Clividus.isSand.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Clividus.isSand(pLevel, pPos);
        }
    }

    /**
     * Overrides the breeding result: instead of spawning a baby, it gives this spider an egg to
     * lay later. It refuses to start for babies or for spiders already carrying one.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final ClividusEntity tarantulae;

        TarantulaBreedingGoal(ClividusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        protected void breed() {
            // Credit goes to the player who fed this spider, or to the partner's player if this
            // one has none. A null result skips the stat and the trigger.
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

            // Only this spider receives the egg, and both spiders have their love state reset.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // Drops 1 to 7 experience under the same game rule that gates the molt drop.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    /**
     * Checks run in fixed order: movement beats webbing, and webbing beats the threat pose, so a
     * walking spider always plays the walk clip. Webbing plays once, while the other clips loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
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
        // A transition length of 0 switches clips immediately when the predicate changes its
        // choice.
        data.addAnimationController(new AnimationController(this, "controller", 0.0F, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Every step plays the same sound at 0.15 volume, whatever block is underfoot.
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
        // Scales the volume of the ambient, hurt and death sounds returned above.
        return 0.2F;
    }
}
