/*
 * A tarantula mob that keeps five synced states (egg, threat, webbing, egg laying and a climbing
 * bit) and uses them to gate its AI goals and to choose its animation. Breeding through
 * TarantulaBreedingGoal sets the egg flag. That switches off breeding and same-kind avoidance, and
 * switches on TarantulaLayEggGoal, which walks to a sand spot, counts ticks, places an egg sac and
 * clears the flag. TarantulaWebGoal turns a matching block into a webbed log, and
 * TarantulaThreatPostureGoal raises the threat flag when close to a target. The climbing bit is
 * written on the server each tick and read by m_6147_. A successful bite can add an envenomation
 * effect, depending on difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pirminia;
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

public class PirminiaEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Each flag is a synced entry, so the predicate method can read it to choose an animation on
     * either side; the setters further down are the only writers.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(PirminiaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(PirminiaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(PirminiaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(PirminiaEntity.class, EntityDataSerializers.f_135035_);
    // Bit 1 holds the climbing state
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(PirminiaEntity.class, EntityDataSerializers.f_135027_);

    /**
     * All four boolean flags are written after the parent's data, under the keys shown.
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
     * Only HasEgg is read back here; the threat, webbing and laying keys are written above but not
     * restored by this method.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Every accessor declared above gets its starting value here; the getters and setters below
     * read and write these entries.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * Tick counter for egg laying. It is 0 when not laying, and setLayingEgg(true) puts it at 1.
     * TarantulaLayEggGoal raises it once per tick while laying, and the sac is placed once it
     * passes m_183277_(200). It is neither synced nor saved.
     */
    int layEggCounter;

    public PirminiaEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // The effect is only attempted when the parent call reports success, and that call's
        // boolean is passed straight through.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // The duration is envenomSeconds * 20 ticks. NORMAL gives 7 * 20 = 140 ticks (7 s),
                // HARD gives 15 * 20 = 300 ticks (15 s). Any other difficulty leaves envenomSeconds
                // at 0, so no effect is applied.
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

    /**
     * Starts from Animal.m_21552_() and overrides four attribute values before building.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22283_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.2f)
                .m_22265_();
    }

    /**
     * Goals share a selector by priority, so FloatGoal and the breeding goal (1) sit ahead of web
     * and threat (2), avoidance (3), egg laying and leaping (4), and so on down to melee (10).
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Wanders toward Webbed_Jungle_Log blocks at speed 1.5, searching 30 blocks out and 10
        // vertically. These are the blocks TarantulaWebGoal creates.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Jungle_Log.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Other tarantulas become targets only if the target's HAS_EGG entry is false and neither
        // the target nor this mob reports m_6162_ true.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (target) -> {
            return !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !m_6162_();
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are only chosen when m_6162_ is true for them; the smaller prey
        // above have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // The offspring is always a new Pirminia, whatever the partner's type.
        return ModEntityTypes.Pirminia.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Only the Liko item counts as food here.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    @Override
    protected void m_30232_() {
        super.m_30232_();
        // After the parent's step, one PirminiaMolt is dropped, but only when m_6162_ is false and
        // the f_46135_ game rule is on.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.PirminiaMolt.get(), 1);
        }
    }

    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // For Blocks.f_50033_ the parent call is skipped, so that block's motion multiplier never
        // slows this mob; every other block behaves as normal.
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }

    }

    @NotNull
    protected PathNavigation m_6037_(@NotNull Level pLevel) {
        // A wall-climbing navigator lets paths run up vertical faces, which pairs with the
        // climbing bit kept by m_8119_.
        return new WallClimberNavigation(this, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only when f_46443_ is false. The climbing bit is copied from f_19862_ every tick,
        // and other sides see it through the synced byte.
        if (!this.f_19853_.f_46443_) {
            this.setClimbing(this.f_19862_);
        }
    }

    public boolean m_6147_() {
        return isClimbing();
    }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & 1) != 0;
    }

    /**
     * Only bit value 1 is touched, so other bits survive. Example: flags 0b0110 with true gives
     * 0b0111; then false gives 0b0111 & ...11111110 = 0b0110 again.
     */
    public void setClimbing(boolean pClimbing) {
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
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsThreatened(boolean pIsThreatened) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }

    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    /**
     * Setting or clearing the flag also resets the counter, to 1 or 0, so each laying run starts
     * counting afresh.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * A melee goal reused as a threat display: it toggles IS_THREATENED by distance band. Both
     * references point at the same mob as registered in m_8099_.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final PirminiaEntity tarantulae;

        public TarantulaThreatPostureGoal(PirminiaEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Replaces the parent's start check entirely. It starts only when m_5448_ returns a Player
         * and m_21223_ exceeds 10.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        @Override
        public boolean m_8045_() {
            // Keeps the parent's continue check and adds the same health bound as the start check.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // attackReach is compared with a squared distance. For a target 0.6 wide, attackReach =
            // 4.6, so a bite lands within about 2.1 blocks. The threat posture holds up to 4.6 * 6
            // = 27.6, about 5.3 blocks. Beyond that the flag is cleared.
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

                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Out of range: reset through m_25563_ and drop the posture so the idle or walk
                // animation can return.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        @Override
        public void m_8041_() {
            // Clearing the flag here keeps the threat animation from sticking after the goal ends
            // for any reason.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Example: a target of width 0.6 gives 4.0 + 0.6 = 4.6, the squared-distance bound
            // used above.
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Spends a timed stretch webbing, then replaces or removes the block matched by IS_TALL_GRASS
     * at or under the mob. It claims the MOVE, LOOK and JUMP flags so other goals using them are
     * held back meanwhile.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50002_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;

        private final PirminiaEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, PirminiaEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // Random gate checked before any block lookup: 1 in 50 per check when m_6162_ is true,
            // otherwise 1 in 1000.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // The block at the mob's own position is tried first, then the one directly below.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50002_);
                }
            }

        }

        public void m_8056_() {
            // Starts the countdown from m_183277_(40), sends entity event byte 10, raises the
            // webbing flag and calls m_26573_ on the navigation.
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
            // The goal lasts until the countdown hits zero. If no matching block is found at the
            // action tick, it simply runs out and m_8041_ clears the flag.
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // Clamped at 0 so the countdown never goes negative.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change happens on the single tick where the countdown equals m_183277_(4),
            // near the end of the run.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The block is only changed when the Forge mob-griefing check allows it, but
                    // the webbing flag is cleared and m_8035_ is called either way.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else {
                    BlockPos belowPos = blockpos.m_7495_();
                    if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50002_)) {
                        if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                            // Level event 2001 with the old block's state id is sent before the
                            // block below is replaced with a webbed log, using flag 2.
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
     * Avoidance of other TarantulaEntity instances within 10 blocks, at speed 1.5 walking or
     * sprinting.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final PirminiaEntity tarantulae;
        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, PirminiaEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            // The parent check comes last, so its search only runs when the mob has no egg and
            // m_6162_ is false.
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Walks to a sand block, searching 16 blocks out, and places an egg sac on top of it while the
     * egg flag is set.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final PirminiaEntity tarantulae;
        TarantulaLayEggGoal(PirminiaEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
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
            // Laying only advances while m_20069_ is false and m_25625_ holds for the chosen
            // block.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above the target, with EGGS set to m_188503_(4) +
                    // 1, so 1 to 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Pirminia.get().m_49966_().m_61124_(Egg_Sac_Pirminia.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // Clearing the laying flag also resets the counter to 0, so the increment
                    // below is skipped from then on.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A spot is valid when m_46859_ holds for the block above it and
            // Egg_Sac_Pirminia.isSand accepts the block itself.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Pirminia.isSand(pLevel, pPos);
        }
    }

    /**
     * Breeding variant whose result is an egg flag on this mob rather than a spawned child.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final PirminiaEntity tarantulae;

        TarantulaBreedingGoal(PirminiaEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_() {
            // Blocks new breeding while an egg is still being carried.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // If this mob has no m_27592_ player, the partner's is used instead, so stats and the
            // trigger still reach a player.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only this mob gets the egg flag; the partner gets just the m_27594_ call below.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                // The orb is worth m_188503_(7) + 1, so 1 to 7, and is only spawned when the
                // f_46135_ rule is on.
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    /**
     * Checked in order: moving beats webbing, webbing beats threat, and idle is the fallback. The
     * webbing clip is the only one that does not loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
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

    public void registerControllers(AnimationData animationData) {
        // One controller with transition length 0, driven by the predicate method.
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Step sound played at volume 0.15 and pitch 1.0, whatever the block.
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
        // Volume used for the sounds returned above.
        return 0.2F;
    }
}
