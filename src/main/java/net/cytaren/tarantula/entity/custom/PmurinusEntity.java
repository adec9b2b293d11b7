/*
 * Runs a tarantula mob whose behaviour rests on four boolean flags kept in the entity's
 * synchronized data: carrying an egg, laying an egg, threat posture and webbing. Goals set and
 * clear these flags. Breeding sets the egg flag. The lay-egg goal walks to sand, counts ticks,
 * places an egg sac and then clears the flag. The web goal turns ground into webbed dirt, and the
 * posture goal marks the spider threatened near players. The animation predicate reads the same
 * flags to pick an animation, so the flag state links the server-side goals to what is shown.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Pmurinus;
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

public class PmurinusEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Each accessor is registered against PmurinusEntity with the boolean serializer; m_8097_ must
     * give each one a default before any getter or setter below touches it.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(PmurinusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(PmurinusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(PmurinusEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(PmurinusEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Calls super first, then stores the four flags under their own keys; layEggCounter is not
     * stored.
     */
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("HasEgg", hasEgg());
        pCompound.m_128379_("IsThreatened", isThreatened());
        pCompound.m_128379_("IsWebbing", isWebbing());
        pCompound.m_128379_("isLayingEgg", isLayingEgg());
    }
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setHasEgg(pCompound.m_128471_("HasEgg"));

    }

    /**
     * Registers all four flags as false after super's entries, so a new spider starts not laying,
     * not threatened and not webbing.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }
    /**
     * Per-instance GeckoLib animation state, handed out by getFactory.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    public PmurinusEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Applies the venom only when the super call reports success and the target is a LivingEntity;
     * the return value is the super result either way. Seconds become ticks at 20 per second:
     * normal gives 140 ticks, hard gives 300, both at amplifier 0.
     */
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // Envenomation length in seconds depends on difficulty; none on easy and peaceful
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
     * Starts from Animal's base builder and overrides four attributes before building; it is
     * static and reads no instance state.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22283_, 2)
                .m_22268_(Attributes.f_22279_, 0.2F)
                .m_22265_();
    }
    /**
     * Fills two selectors, where a lower number wins when goals compete for the same flags. The
     * second selector only chooses targets, which MeleeAttackGoal, LeapAtTargetGoal and the
     * posture goal then act on.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new PmurinusEntity.TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new PmurinusEntity.TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new PmurinusEntity.TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new PmurinusEntity.TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new PmurinusEntity.DefensiveGoal());
        this.f_21345_.m_25352_(3, new PmurinusEntity.TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walk back to webbed dirt
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10){
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Adult tarantulas attack other adults that are not carrying an egg
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (target) ->
                !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));

        // Small prey is targeted at any age of either side, and the target must be visible.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));

        // Livestock is targeted only when m_6162_ holds for it, the same check the comment above
        // uses for a young tarantula; 5 is the random interval between searches, and sight is
        // required but reachability is not.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5
                , true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5
                , true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5
                , true, false, LivingEntity::m_6162_));
    }

    /**
     * Builds a new Pmurinus from its registered type; breed() in TarantulaBreedingGoal below never
     * calls it, so that path yields an egg sac instead.
     */
    @Override
    public @Nullable AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        return ModEntityTypes.Pmurinus.get().m_20615_(serverLevel);
    }

    /**
     * Returns true only for the Liko item; any other stack returns false.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }
    protected void m_30232_() {
        // Super's drops come first; the molt is one extra item with a count of 1.
        super.m_30232_();
        // Adults also drop a molt when mob loot is enabled
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.PmurinusMolt.get(), 1);
        }
    }
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // Not slowed down by cobwebs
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
    /**
     * Also resets layEggCounter. True sets it to 1, which moves TarantulaLayEggGoal past its start
     * branch; false sets it to 0, so the next laying starts over.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Targets players within 3 blocks, the follow distance from m_7623_, and requires both sight
     * and reachability, with no extra predicate. Its owner is the outer spider, reached through
     * f_26135_; while m_6162_ holds for it, the goal never starts.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(PmurinusEntity.this, Player.class, 3, true, true, null);
        }

        public boolean m_8036_() {
            if (this.f_26135_.m_6162_()) {
                return false;
            } else {
                return super.m_8036_();}
        }
        protected double m_7623_() {
            return 3.0D;
        }
    }

    /**
     * Built with speed 0, so it does not chase. It starts only when the mob's current target is a
     * Player and m_21223_ is above 10, and it continues while the base checks pass and m_21223_
     * stays above 10. It drives IS_THREATENED, which selects the threat animation.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;

        private final PmurinusEntity tarantulae;

        public TarantulaThreatPostureGoal(PmurinusEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // The squared distance is compared against an unsquared reach. For a target 0.6 wide,
            // attackReach = 4.6: it bites within sqrt(4.6) ≈ 2.1 blocks and postures within
            // sqrt(27.6) ≈ 5.3 blocks.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                // Close but out of reach: hold the threat posture instead of attacking
                if (this.m_25564_()) {
                    tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                // Once the counter read by m_25565_ is 10 or less, the flag is set again every
                // tick while the target stays in the posture band.
                if (this.m_25565_() <= 10) {
                    tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond six times the reach, it calls m_25563_ and drops the posture, so the walk
                // or idle animation returns.
                this.m_25563_();
                tarantulae.setIsThreatened(false);
            }

        }
        /**
         * Clears the flag before super, so the posture never outlives the goal, whichever branch
         * ran last.
         */
        public void m_8041_() {
            tarantulae.setIsThreatened(false);
            super.m_8041_();
        }
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4 + pAttackTarget.m_20205_();
        }
    }

    /**
     * Stops now and then to spin a web. The spider holds for the animation, then clears tall grass
     * at its feet or turns the block below into Webbed_Dirt. It claims MOVE, LOOK and JUMP, so
     * goals that need those wait until it ends.
     */
    static class TarantulaWebGoal extends Goal {

        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final PmurinusEntity tarantulae;


        public TarantulaWebGoal(Mob pMob, PmurinusEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        /**
         * The dice roll comes first. m_188503_(n) yields 0 to n-1, so a start passes on 1 roll in
         * 50 for a young spider and 1 in 1000 for an adult. Only then is the position checked:
         * tall grass at the feet, or one of two block types below.
         */
        public boolean m_8036_() {
            if (mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else {
                    if(level.m_8055_(blockpos.m_7495_()).m_60734_() == (Blocks.f_50493_)){
                        return true;
                    }
                    return (level.m_8055_(blockpos.m_7495_()).m_60734_() == (Blocks.f_50440_));
                }
            }
        }

        /**
         * Arms the countdown, sends entity event 10 to the level and sets the webbing flag that
         * plays the one-shot animation.
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            this.tarantulae.setIsWebbing(true);
            mob.m_21573_().m_26573_();
        }

        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        /**
         * The goal runs until the countdown reaches 0, and m_8041_ then resets it.
         */
        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // The countdown is clamped at 0; the webbing flag is set again every tick so the
            // animation keeps playing.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // Near the end of the animation, clear tall grass or turn the ground below into webbed dirt
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();

                // Tall grass is checked before the ground, so a spider in grass above dirt only
                // removes the grass. In each branch the mob-griefing event decides whether blocks
                // change, but the flag is cleared and m_8035_ is called either way. If nothing
                // matches, the flag stays set until m_8041_.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }else if (this.level.m_8055_(belowPos).m_60734_() == (Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }else if (this.level.m_8055_(belowPos).m_60734_() == (Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
            }
        }
    }
    /**
     * Flees from any TarantulaEntity within 10 blocks at speed 1.5, but only an adult without an
     * egg does so.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final PmurinusEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, PmurinusEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }
    /**
     * Walks to a sand block within 16 blocks that has m_46859_ true above it, then after a delay
     * places an egg sac there. It starts only for an adult carrying an egg and stops as soon as
     * the egg flag clears.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final PmurinusEntity tarantulae;

        TarantulaLayEggGoal(PmurinusEntity pTarantulae, double pSpeedModifier) {

            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        /**
         * layEggCounter drives the delay. Take m_183277_(200) as 200. On the first tick at the
         * target the counter is 0, so setLayingEgg(true) makes it 1 and the increment below raises
         * it to 2. It then rises by one per tick, and the sac is placed when it reaches 201. While
         * not at the target, or while in water, the counter holds.
         */
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    // Place an egg sac with one to four eggs on top of the target block
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_,
                            SoundSource.BLOCKS, 0.3f,
                            0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above the target, with EGGS from 1 to 4, since
                    // m_188503_(4) yields 0 to 3. Clearing the egg flag ends the goal,
                    // setLayingEgg(false) sets the counter to 0, and m_27601_ gets 5000.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Pmurinus.get().m_49966_()
                            .m_61124_(Egg_Sac_Pmurinus.EGGS, (this.tarantulae.f_19796_.m_188503_(4) + 1)), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }
                if (this.tarantulae.isLayingEgg()) {
                    this.tarantulae.layEggCounter++;
                }
            }
        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Pmurinus.isSand(pLevel, pPos);
        }
    }
    /**
     * Limited to adults without an egg; its breed() marks this spider as carrying an egg instead
     * of spawning a child.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final PmurinusEntity tarantulae;

        TarantulaBreedingGoal(PmurinusEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        // Instead of spawning offspring, the tarantula becomes pregnant and lays an egg sac later
        protected void breed() {
            // Credits the player linked to this animal, or the partner's player if this one has
            // none. With neither, no stat or trigger fires, but the rest still runs.
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }
            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if(partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }
            // Only the goal's own spider gets the egg; m_27594_ is called on both parents.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // Drops 1 to 7 experience points at this spider when the f_46135_ rule is on.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }
    /**
     * Checks in a fixed order, so movement beats webbing, webbing beats the threat posture, and
     * idle is the fallback. Webbing is the only animation that does not loop, matching the single
     * countdown of TarantulaWebGoal.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if(event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if(isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }
        if(isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimationData data) {
        // Registers one controller with a transition length of 0 that asks predicate for each
        // animation.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Counts ticks of the current egg laying. TarantulaLayEggGoal owns it and setLayingEgg resets
     * it. It is not written to the tag, so any new instance starts at 0.
     */
    int layEggCounter;

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Plays the same sound for every step, at 0.15 and 1.0, whatever block is underfoot.
        m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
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
