/*
 * Defines a tarantula mob that fights, webs the ground, breeds and lays egg sacs, with GeckoLib
 * animation driven by four synced boolean flags. The AI goals write those flags (threatened,
 * webbing, has-egg, laying-egg) on the entity, and the animation predicate reads them back, so
 * state set by server-side goals reaches the renderer through SynchedEntityData. Breeding sets the
 * egg flag. That flag unlocks the lay-egg goal and blocks breeding, same-kind avoidance and being
 * picked as a target by other tarantulas, and laying clears it again. layEggCounter is shared
 * between setLayingEgg and the lay-egg goal's tick to time egg placement.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac;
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
import net.minecraft.world.effect.MobEffect;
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
import net.minecraft.world.level.ItemLike;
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

public class GBLBEntity extends TarantulaEntity implements IAnimatable {
    /**
     * Each accessor is registered against GBLBEntity and must get a default in m_8097_ before it
     * is read or written, otherwise the getters below have no entry to return.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(GBLBEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(GBLBEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(GBLBEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(GBLBEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Saves all four flags under their own keys, after the inherited data so superclass fields are
     * kept.
     */
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Only the HasEgg key is read back here, so a reloaded tarantula keeps a pending egg; the
     * other flags start from the false defaults registered in m_8097_.
     */
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Registers a false default for each flag after the superclass has registered its own entries.
     */
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(LAYING_EGG, false);
        f_19804_.m_135372_(IS_THREATENED, false);
        f_19804_.m_135372_(IS_WEBBING, false);
        f_19804_.m_135372_(HAS_EGG, false);
    }

    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Counts ticks of egg laying; setLayingEgg resets it to 1 or 0, and TarantulaLayEggGoal
     * increments it while the laying flag is set.
     */
    int layEggCounter;

    public GBLBEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds venom on top of the inherited hit: the effect is applied only when the inherited call
     * returns true and the target is a LivingEntity. Difficulties other than NORMAL and HARD leave
     * envenomSeconds at 0, so no effect is given. Example: on HARD, 15 seconds times 20 ticks
     * gives a 300-tick ENVENOMATED effect at amplifier 0; on NORMAL it is 140 ticks.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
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

    /**
     * Starts from the Animal builder and overrides four attribute values (20, 4, 2 and 0.2) before
     * building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    /**
     * Lower numbers have higher priority in each selector. FloatGoal and breeding share priority
     * 1, while laying eggs sits at 4 alongside leaping. The plain MeleeAttackGoal at 10 is the
     * fallback attack once the threat-posture goal at 2 cannot run.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Anonymous goal that walks at speed 1.5 toward Webbed_Dirt blocks, searching 30 blocks
        // out and 10 vertically, so tarantulas drift back to ground they have webbed.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        // Target selection: first whoever hurt it, then other tarantulas, then small prey, then
        // cows, pigs and sheep.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula is a target only if its HAS_EGG entry is false and m_6162_ is false
        // for both it and this entity, so egg carriers are left alone.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, entity -> !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // For cows, pigs and sheep the predicate passes only when m_6162_ returns true for the
        // candidate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    /**
     * Breeding offspring is always a fresh GBLB entity from ModEntityTypes, whatever the partner
     * mob is.
     */
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return ModEntityTypes.GBLB.get().m_20615_(serverLevel);
    }

    /**
     * Only the Liko item passes this item check; any other stack returns false.
     */
    public boolean m_6898_(ItemStack pStack) {return pStack.m_41720_() == ModItems.Liko.get();}

    /**
     * After the inherited step, drops one HpulchripesMolt, but only when m_6162_ is false and the
     * f_46135_ game rule is enabled.
     */
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.HpulchripesMolt.get(), 1);
        }
    }

    // Cobwebs do not slow this entity down.
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // Any other block state is passed on to the inherited multiplier logic unchanged.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    public boolean hasEgg() {return this.f_19804_.m_135370_(HAS_EGG);}
    public boolean isThreatened() {return this.f_19804_.m_135370_(IS_THREATENED);}
    public boolean isWebbing() {return this.f_19804_.m_135370_(IS_WEBBING);}
    public boolean isLayingEgg() {return this.f_19804_.m_135370_(LAYING_EGG);}

    void setHasEgg(boolean pHasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsThreatened(boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }

    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    /**
     * Setting true puts the counter at 1, so the lay-egg goal stops re-triggering the start
     * branch; setting false zeroes it for the next egg.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }
    /**
     * Threat display toward players: it reuses MeleeAttackGoal with a speed of 0, so it faces and
     * strikes the player without chasing.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final GBLBEntity tarantulae;

        public TarantulaThreatPostureGoal(GBLBEntity pTarantulae, Mob pMob) {
            super((PathfinderMob)pMob, 0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Starts only when the current target (m_5448_) is a Player and m_21223_ exceeds 10.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10F;
        }

        /**
         * Keeps running while the inherited checks pass and m_21223_ on the tarantula stays above
         * 10, dropping to the next goals otherwise.
         */
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10F;
        }

        /**
         * Three bands by squared distance. Within reach, with the attack timer ready, it resets
         * the timer, strikes and sets the threat flag. Within six times the reach, it only
         * displays, setting the flag when the timer is ready or m_25565_ is at most 10. Beyond
         * that, it resets the timer and clears the flag. Example: with m_20205_ of 0.6 the reach
         * is 4.6, so squared distances up to 4.6 hit and up to 27.6 only threaten.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6D) {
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

        /**
         * Clears the threat flag before the inherited stop so the animation predicate falls back
         * to walk or idle.
         */
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        /**
         * Reach is a flat 4 plus the target's m_20205_, and it is compared directly against the
         * squared distance above.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final GBLBEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, GBLBEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claims the MOVE, LOOK and JUMP flags so movement goals cannot run while the web
            // animation plays.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        /**
         * Starts only when the random draw from m_188503_ is zero, with a bound of 50 when m_6162_
         * is true and 1000 otherwise. The entity must also stand in tall grass, or be above an
         * f_50440_ or f_50493_ block.
         */
        public boolean m_8036_() {
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
            }
        }

        /**
         * The countdown starts from m_183277_(40). Entity event 10 is broadcast, the webbing flag
         * is set and the navigation from m_21573_ is told to stop so the spider stays put.
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        /**
         * Runs until the countdown reaches zero; m_8041_ then zeroes it and clears the flag.
         */
        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        /**
         * Math.max keeps the countdown from going below zero. The flag is set every tick so the
         * looping check in the animation predicate sees it throughout.
         */
        public void m_8037_() {
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens once, when the countdown equals m_183277_(4), near the end
            // of the animation; the checks mirror the start conditions in the same order.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The world is changed only if the Forge mob-griefing event allows it. The
                    // flag is cleared and m_8035_ is called either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }

                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // Level event 2001 with the old block's id is sent before the block is
                        // replaced by Webbed_Dirt with flag 2.
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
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
    }
    /**
     * Keeps adults without an egg away from other tarantulas within 10 blocks, at speed 1.5 both
     * walking and sprinting.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final GBLBEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, GBLBEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }
    /**
     * Walks to a sand block within 16 blocks whose space above passes m_46859_, then places an egg
     * sac on top.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final GBLBEntity tarantulae;

        TarantulaLayEggGoal(GBLBEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        /**
         * Runs only while the egg flag is set and m_6162_ is false, and keeps running only while
         * the egg flag stays set.
         */
        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        /**
         * The inherited tick moves toward the target first. While not m_20069_ and m_25625_ holds,
         * the first tick sets laying (counter to 1). Each later tick increments the counter until
         * it exceeds m_183277_(200). At that point a sound plays, an Egg_Sac is placed above the
         * target with EGGS set to m_188503_(4) + 1, both egg flags are cleared (counter back to 0)
         * and m_27601_(5000) is called.
         */
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac.get().m_49966_().m_61124_(Egg_Sac.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                // Increments only after laying has started. On the placement tick
                // setLayingEgg(false) has already zeroed the counter, so it stays at 0.
                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }
        }

        /**
         * A valid target is sand, as judged by Egg_Sac.isSand, with the position above passing
         * m_46859_, which leaves room for the sac placed there.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac.isSand(pLevel, pPos);
        }
    }
    /**
     * Breeding variant that gives the egg to the tarantula running the goal instead of spawning a
     * baby directly.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final GBLBEntity tarantulae;

        TarantulaBreedingGoal(GBLBEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
                this.tarantulae = pTarantulae;
        }

        /**
         * Adds to the inherited check that this tarantula is an adult (m_6162_ false) and has no
         * egg yet.
         */
        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        /**
         * Credits the player recorded on this animal, or on the partner if this one has none, with
         * the stat and the criteria trigger. It then marks this tarantula as carrying an egg and
         * calls m_27594_ on both animals. Under game rule f_46135_ it spawns an experience orb
         * worth m_188503_(7) + 1.
         */
        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && (serverplayer == null && this.partner.m_27592_() != null)) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }
    /**
     * Chooses the first match in order: moving, webbing, threatened, otherwise idle. Webbing plays
     * once; the others loop. Every branch returns CONTINUE, so the controller never stops.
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

    /**
     * One controller named controller, with 0 transition ticks, driven by predicate.
     */
    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 0f, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    /**
     * Step sounds play f_12435_ at volume 0.15 and pitch 1, whatever the block stepped on.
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
     * Volume used for this mob's sounds is fixed at 0.2.
     */
    protected float m_6121_() {
        return 0.2F;
    }
}
