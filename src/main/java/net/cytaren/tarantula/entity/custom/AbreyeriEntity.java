/*
 * Defines a tarantula mob that hunts small animals, envenoms what it hits on normal and hard
 * difficulty, webs ground blocks and lays egg sacs after breeding. Four synced boolean flags carry
 * its state: the nested goal classes set them, the saved tag persists them, and the animation
 * predicate reads them to pick a clip. Breeding sets HAS_EGG rather than spawning a child, which
 * disables breeding and the avoid goal and lets the lay-egg goal run. The lay-egg goal then walks
 * to a sand position, counts ticks through layEggCounter, places the sac and clears the flag
 * again.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Abreyeri;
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

public class AbreyeriEntity extends TarantulaEntity implements IAnimatable{
    /**
     * Each accessor is registered once, in static initialisation, against this class; m_8097_ must
     * give each one a default before any getter or setter below reads or writes it.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(AbreyeriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(AbreyeriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(AbreyeriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(AbreyeriEntity.class, EntityDataSerializers.f_135035_);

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
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    @Override
    protected void m_8097_() {
        // The super call runs first so the parent's entries exist before these four are defined;
        // every flag starts as FALSE.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, Boolean.FALSE);
        this.f_19804_.m_135372_(IS_THREATENED, Boolean.FALSE);
        this.f_19804_.m_135372_(IS_WEBBING, Boolean.FALSE);
        this.f_19804_.m_135372_(HAS_EGG, Boolean.FALSE);
    }

    /**
     * Handed back through getFactory for the animation library; it is created once per entity.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Package-private so TarantulaLayEggGoal can advance it each tick; only setLayingEgg resets
     * it, to 1 when laying starts and to 0 when it ends.
     */
    int layEggCounter;

    public AbreyeriEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is added only when the parent's m_7327_ returns true and the target is a
        // LivingEntity; the result of this method is the parent's result unchanged.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // Stays 0 for any difficulty other than NORMAL or HARD, so no effect is applied
                // there; NORMAL gives 7 * 20 = 140 ticks and HARD 15 * 20 = 300 ticks at amplifier
                // 0.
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

    public static AttributeSupplier setAttributes(){
        // Starts from Animal.m_21552_ and overrides four attribute values before building the
        // supplier.
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_,20D)
                .m_22268_(Attributes.f_22281_,4D)
                .m_22268_(Attributes.f_22283_,2D)
                .m_22268_(Attributes.f_22279_,0.2F).m_22265_();
    }
    @Override
    protected void m_8099_() {
        // The first argument to m_25352_ is the priority; FloatGoal and TarantulaBreedingGoal
        // share priority 1, and the lay-egg goal shares 4 with LeapAtTargetGoal.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Makes the spider return to Webbed_Dirt, the block that TarantulaWebGoal creates,
        // searching 30 horizontally and 10 vertically at speed 1.5.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Other tarantulas become targets only when the candidate's HAS_EGG flag is false and
        // neither it nor this spider returns true from m_6162_.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (entity) -> {
            return !entity.m_20088_().m_135370_(HAS_EGG) && !entity.m_6162_() && !this.m_6162_();
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when m_6162_ is true for them, while the five
        // classes above are targeted without a filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // Ignores the partner argument and always creates another Abreyeri in the given level.
        return ModEntityTypes.Abreyeri.get().m_20615_(serverLevel);
    }

    @Override
    public boolean m_6898_(ItemStack pStack) {
        // Only the Liko item counts; any other stack, including an empty one, returns false.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    @Override
    protected void m_30232_() {
        super.m_30232_();
        // The molt drops only if this spider is not m_6162_ and the game rule f_46135_ is on, and
        // only after the parent's step has run.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.AbreyeriMolt.get(), 1);
        }
    }

    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // For the block f_50033_ the parent is skipped, so that block does not apply its motion
        // multiplier to this spider.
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

    /**
     * The setters are package-private so the nested goals can drive the synced flags.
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
        // Setting true puts the counter at 1 instead of 0, which moves TarantulaLayEggGoal from
        // its start branch into its counting branch.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Reuses MeleeAttackGoal with a speed modifier of 0.0, so the spider holds its threat pose,
     * striking only within reach and not closing in at normal speed.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final AbreyeriEntity tarantulae;

        public TarantulaThreatPostureGoal(AbreyeriEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only when m_5448_ returns a Player and m_21223_ is above 10; continuing also
            // needs the parent's check to pass.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * The squared distance is compared with an unsquared reach; with a target whose m_20205_
         * is 0.6 the reach is 4.6, so a squared distance up to 4.6 bites, up to 27.6 only
         * postures, and anything farther resets the attack timer and drops the pose.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                // The flag is also set on any tick where m_25565_ is at most 10, even if the timer
                // has not finished.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        @Override
        public void m_8041_() {
            // The flag is cleared before the parent stop so the threat animation ends along with
            // the goal.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Runs for a short timed window in which the spider stands still, then near the end either
     * removes the block matched by IS_TALL_GRASS where it stands or turns the block below into
     * Webbed_Dirt.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final AbreyeriEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, AbreyeriEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claiming move, look and jump keeps other goals that need these flags from running
            // during the webbing window.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // Start chance: m_188503_ must return 0, with a bound of 50 when m_6162_ is true and
            // 1000 otherwise, so such spiders try far more often.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // The three checks run in the same order as in m_8037_, so the case that starts
                // the goal is the one acted on, if the spider has not moved.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                }
                if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                }
                return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
            }
        }

        public void m_8056_() {
            // The window length comes from m_183277_(40); m_8045_ keeps the goal alive while this
            // count is above 0.
            this.webAnimationTick = m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            // Navigation is halted so the spider stays on the block it is webbing.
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
            // Clamped at 0 so repeated ticks cannot go negative; the flag is set again each tick
            // so the animation holds.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens once, on the tick where the count equals m_183277_(4), a
            // few ticks before the window ends.
            if (this.webAnimationTick == m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The mob-griefing event gates only the block change; the webbing flag is
                    // cleared and m_8035_ is called either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // 2001: block break particles and sound
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        // Flag 2 is passed to m_7731_ here, whereas the egg sac placement uses 3.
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
     * Keeps tarantulas apart within 10 blocks, but only for spiders without an egg and not
     * m_6162_.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final AbreyeriEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, AbreyeriEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Searches within 16 blocks for a sand position whose block above passes m_46859_ and places
     * the egg sac on top of it.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final AbreyeriEntity tarantulae;

        TarantulaLayEggGoal(AbreyeriEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Losing the egg ends the goal even if the walk has not finished.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Counting happens only on ticks where the spider is not m_20069_ and m_25625_ is
            // true.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // Example: the first qualifying tick calls setLayingEgg(true), which sets the
                // counter to 1, and the increment below makes it 2; it then grows by one per
                // qualifying tick until it passes m_183277_(200).
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes above the goal's target position, not at the spider's own
                    // position, with its EGGS property set from m_188503_(4) + 1.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Abreyeri.get().m_49966_().m_61124_(Egg_Sac_Abreyeri.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // Clearing HAS_EGG here re-enables breeding, the avoid goal and being targeted
                    // by other tarantulas; setLayingEgg(false) puts the counter back to 0.
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }
        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Abreyeri.isSand(pLevel, pPos);
        }
    }

    /**
     * Breeding here gives the calling spider an egg instead of spawning a child.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final AbreyeriEntity tarantulae;

        TarantulaBreedingGoal(AbreyeriEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Refuses to start while this spider already carries an egg, so a carrier cannot breed
            // again before laying.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // The player credited is this animal's m_27592_, falling back to the partner's when
            // this one has none.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only the spider running this goal gets the egg; the partner's HAS_EGG is left
            // unchanged.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // The orb value is m_188503_(7) + 1, dropped at this animal's position when game
                // rule f_46135_ is on.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }
    /**
     * Checks run in priority order: moving beats webbing, webbing beats threat, and idle is the
     * fallback, so a moving spider never shows the threat pose.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if(event.isMoving()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if(this.isWebbing()){
            // Webbing is the only clip not set to loop, matching the timed window of
            // TarantulaWebGoal.
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }
        if(this.isThreatened()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat",true));
            return PlayState.CONTINUE;
        }
        else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
            return PlayState.CONTINUE;
        }
    }
    public void registerControllers(AnimationData data) {
        // A single controller named "controller" with transition time 0 drives every clip through
        // predicate.
        data.addAnimationController(new AnimationController(this, "controller", 0F, this::predicate));
    }
    public AnimationFactory getFactory() {
        return this.factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Plays f_12435_ at volume 0.15 and pitch 1.0 in place of the step sound chosen by the
        // block.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    /**
     * Ambient, hurt and death sounds are fixed values that do not depend on state; m_7975_ ignores
     * its damage source.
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
    protected float m_6121_() {
        return 0.2F;
    }
}
