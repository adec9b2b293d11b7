/*
 * Defines a wall-climbing, animated mob built on TarantulaEntity. Its state lives in five synced
 * values: egg, egg-laying, threat, webbing and a climbing bit. Server-side goals set these values
 * and the GeckoLib predicate reads them to pick an animation. A bred adult gets an egg, then walks
 * to a spot that passes Egg_Sac_Hmaculata.isSand and places an egg-sac block there. A web goal
 * replaces one block type under its feet with Webbed_Jungle_Log, and a melee bite adds a venom
 * effect whose length depends on difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Hmaculata;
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

/**
 * Goals that need the owner's flags take the HmaculataEntity in their constructors and call its
 * package-private setters, so these flags are written only through those goals and the save data.
 */
@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public class HmaculataEntity extends TarantulaEntity implements IAnimatable {
    // Each flag is a synced data key registered in m_8097_ below, so values set on the server
    // reach the client that runs the animation predicate.
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(HmaculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(HmaculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(HmaculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(HmaculataEntity.class, EntityDataSerializers.f_135035_);
    // Bit 0 holds the climbing state
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(HmaculataEntity.class, EntityDataSerializers.f_135027_);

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
        // Restores HasEgg, so an entity saved while carrying an egg still runs TarantulaLayEggGoal
        // after reload.
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    @Override
    protected void m_8097_() {
        // Every key declared above must be given a default here, after the parent's defaults; a
        // key read without one here would fail.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
    }

    // Returned by getFactory for GeckoLib.
    private final AnimationFactory factory = new AnimationFactory(this);
    // Ticks spent laying. setLayingEgg resets it to 1 or 0, and TarantulaLayEggGoal raises it once
    // per tick while the laying flag is set.
    int layEggCounter;

    public HmaculataEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is added only when the parent's attack succeeds and the target is a LivingEntity.
        // A failed attack returns false with no effect.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // NORMAL gives 7 seconds, which is 140 ticks at 20 per second. HARD gives 15
                // seconds, or 300 ticks. Any other difficulty leaves 0, and no effect is applied.
                int envenomSeconds = 0;
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }
                if (envenomSeconds > 0) {((LivingEntity) pEntity).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            return true;
        } else {return false;}
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Animal's base attribute builder and sets four attribute values on it.
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 4)
                .m_22268_(Attributes.f_22283_, 2)
                .m_22268_(Attributes.f_22279_, 0.2f)
                .m_22265_();
    }

    protected void m_8099_() {
        // Movement and behaviour goals go into f_21345_ and target choice into f_21346_. Several
        // goals share a number, such as the web, threat posture and defensive goals at 2.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new HmaculataEntity.TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new HmaculataEntity.TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new HmaculataEntity.TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new HmaculataEntity.TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new HmaculataEntity.DefensiveGoal());
        this.f_21345_.m_25352_(3, new HmaculataEntity.TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10F, 1.5, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks at speed 1.5 toward blocks of Webbed_Jungle_Log, the block the web goal creates.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Jungle_Log.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Picks other tarantulas as targets only when the candidate's HAS_EGG flag is false and
        // neither the candidate nor this entity reports m_6162_.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are chosen only when m_6162_ holds for them.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // The partner is ignored: offspring is always a fresh entity of the Hmaculata type.
        return ModEntityTypes.Hmaculata.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Only the Liko item counts as food for breeding.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    @Override
    protected void m_30232_() {
        super.m_30232_();

        // After the parent's behaviour, drops one HmaculataMolt, but only when the entity does not
        // report m_6162_ and game rule f_46135_ is on.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.HmaculataMolt.get(), 1);
        }
    }

    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // For Blocks.f_50033_ the parent call is skipped, so that block applies no motion
        // multiplier to this mob.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    @NotNull
    protected PathNavigation m_6037_(@NotNull Level pLevel) {
        // WallClimberNavigation builds paths that run up vertical surfaces, and m_6147_ reports
        // the climbing flag to match.
        return new WallClimberNavigation(this, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server writes the climbing bit, taking it from f_19862_ each tick. Clients get
        // it through DATA_FLAGS_ID.
        if (!this.f_19853_.f_46443_) {
            this.setClimbing(this.f_19862_);
        }

    }

    public void setClimbing(boolean pClimbing) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        // OR with 1 sets bit 0. AND with -2 (binary ...11111110) clears only bit 0. For example,
        // flags 0b101 with pClimbing false become 0b100.
        if (pClimbing) {
            flags = (byte)(flags | 1);
        } else {
            flags = (byte)(flags & -2);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public boolean m_6147_() {return this.isClimbing();}

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
    }

    public boolean hasEgg() {return this.f_19804_.m_135370_(HAS_EGG);}

    public boolean isThreatened() {return this.f_19804_.m_135370_(IS_THREATENED);}

    public boolean isWebbing() {return this.f_19804_.m_135370_(IS_WEBBING);}

    public boolean isLayingEgg() {return this.f_19804_.m_135370_(LAYING_EGG);}

    void setHasEgg(boolean pHasEgg) {this.f_19804_.m_135381_(HAS_EGG, pHasEgg);}

    void setIsThreatened(boolean pIsThreatened) {this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);}

    void setIsWebbing(boolean pIsWebbing) {this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);}

    void setLayingEgg(boolean pIsLayingEgg) {
        // Starting sets the counter to 1, so TarantulaLayEggGoal moves past its start branch.
        // Stopping sets it to 0, so the next egg starts counting again.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            // Targets players, passing a null condition, 3 as the interval argument and true for
            // both check arguments.
            super(HmaculataEntity.this, Player.class, 3, true, true, null);
        }

        @Override
        public boolean m_8036_() {
            // No player is targeted while the owner reports m_6162_.
            if (this.f_26135_.m_6162_()) {return false;} else {return super.m_8036_();}
        }

        /**
         * Returns a fixed 3.0 in place of the parent's value.
         */
        protected double m_7623_() {return 3.0D;}
    }

    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final HmaculataEntity tarantulae;

        public TarantulaThreatPostureGoal(HmaculataEntity pTarantulae, Mob pMob) {
            // A speed modifier of 0.0 means this melee goal does not walk toward the target: the
            // mob holds its place and threatens or bites from there.
            super((PathfinderMob)pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only when the current target is a Player and m_21223_ is above 10. It keeps
            // running only while that value stays above 10.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10;
        }

        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10;
        }

        /**
         * The three bands compare pDistToEnemySqr with attackReach and attackReach * 6 directly,
         * without squaring attackReach. A target of width 0.6 gives attackReach = 4.6, so the
         * strike band ends near 2.1 blocks and the posture band at 27.6, near 5.3 blocks. Beyond
         * that the flag is cleared.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // In the strike band, m_25563_ is called first, then this entity's own attack, which
            // also applies the venom.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6) {
                // In the posture band no bite happens. The threat flag is raised when m_25564_
                // holds (which also calls m_25563_), or when m_25565_ is at most 10.
                if (this.m_25564_()){
                this.tarantulae.setIsThreatened(true);
                this.m_25563_();}
                if (this.m_25565_() <= 10){ this.tarantulae.setIsThreatened(true);}
            } else {
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        @Override
        public void m_8041_() {
            // Clears the flag before the parent's stop logic, so the threat animation does not
            // remain after the goal ends.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50002_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final HmaculataEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, HmaculataEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claims movement, look and jump, so other goals with those flags cannot run alongside
            // while webbing.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // Random gate: an entity reporting m_6162_ passes about 1 call in 50, any other about
            // 1 in 1000. After that, the f_50002_ block must be at the mob's position or directly
            // under it.
            if (this.mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50002_);
                }
            }
        }

        public void m_8056_() {
            // Sets the countdown, sends entity event byte 10 to the level, raises the webbing flag
            // and stops the current path.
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
            // Runs until the countdown reaches zero, unless it is stopped earlier by the block
            // work in m_8037_.
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped so the countdown never goes below zero. The webbing flag is raised again
            // every tick, so the animation keeps playing while the goal runs.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block work happens on one tick only, when the countdown equals m_183277_(4). If
            // neither position matches then, the goal just counts down to zero.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // When Forge's mob-griefing check refuses, the block stays, but the webbing
                    // still ends and m_8035_ is still called.
                    if (ForgeEventFactory.getMobGriefingEvent(level, mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else {
                    BlockPos belowPos = blockpos.m_7495_();
                    if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50002_)) {
                        if (ForgeEventFactory.getMobGriefingEvent(level, mob)) {
                            // Sends level event 2001 with the state id of the old block, then sets
                            // the block below to Webbed_Jungle_Log with flag 2.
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

    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final HmaculataEntity tarantulae;
        /**
         * The raw Class lets callers pass TarantulaEntity.class to AvoidEntityGoal's generic
         * constructor.
         */
        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, HmaculataEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Avoidance is off while carrying an egg or while reporting m_6162_.
            if (this.tarantulae.hasEgg()) {return false;} else if (this.tarantulae.m_6162_()) {return false;} else {return super.m_8036_();}
        }
    }

    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final HmaculataEntity tarantulae;

        TarantulaLayEggGoal(HmaculataEntity pTarantulae, double pSpeedModifier) {
            // Searches for a target block within a range of 16.
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Needs an egg and no m_6162_ before the parent searches, so adults without eggs never
            // scan for blocks.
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
            // Counting advances only when out of water and m_25625_ holds. Otherwise the counter
            // pauses without a reset.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The egg-sac block goes directly above the target block f_25602_, with EGGS
                    // set from nextInt(4) + 1, which gives 1 to 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Hmaculata.get().m_49966_().m_61124_(Egg_Sac_Hmaculata.EGGS, this.tarantulae.f_19796_.m_188503_(4)+1), 3);
                    // Clearing HAS_EGG ends the goal through m_8045_, and it also lets breeding
                    // and the avoid goal resume.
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
            // Valid target: a block that passes Egg_Sac_Hmaculata.isSand, with m_46859_ true for
            // the block above it.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Hmaculata.isSand(pLevel, pPos);
        }
    }

    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final HmaculataEntity tarantulae;

        TarantulaBreedingGoal(HmaculataEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Never starts while already carrying an egg, so a carried egg is not replaced.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            // The stat and advancement go to the player linked to this animal, or to the partner's
            // player if this one has none. If neither has a player, both are skipped.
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
            // Only the entity running this goal gets the egg. m_27594_ is then called on both
            // animals.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // The orb is worth 1 to 7 experience and is spawned only when game rule f_46135_
                // is on.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Checks run in a fixed order: moving, then webbing, then threat, then idle. Walking
        // therefore overrides the flag animations. Every branch returns CONTINUE.
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }

        if (this.isWebbing()) {
            // Webbing is the only animation played once instead of looped.
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }

        if (this.isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimationData data) {
        // One controller with transition length 0, driven by the predicate above.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    // Plays a step sound at volume 0.15 and pitch 1.0, whatever block is stepped on.
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);}
    protected SoundEvent m_7515_() {return SoundEvents.f_12432_;}
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {return SoundEvents.f_12434_;}
    protected SoundEvent m_5592_() {return SoundEvents.f_12433_;}

    // Returns a fixed 0.2 in place of the parent's value.
    protected float m_6121_() {return 0.2f;}
}
