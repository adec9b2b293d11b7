/*
 * Defines a tarantula mob whose behaviour is driven by goals and by five boolean flags kept in
 * synched entity data: HAS_EGG, LAYING_EGG, IS_THREATENED, IS_WEBBING and IS_KICKING. The goals
 * set and clear these flags, and the GeckoLib predicate reads them to choose the animation to
 * play. HAS_EGG links breeding to egg laying. The breeding goal sets it, which blocks further
 * breeding and avoidance and lets the lay-egg goal walk to sand, place an egg sac and clear it
 * again. Against players the mob switches between hair kicking and a threat posture depending on
 * its m_21223_ value. A web goal turns grass or dirt into Webbed_Dirt, which another goal then
 * walks toward.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Bboehmei;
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

public class BboehmeiEntity extends TarantulaEntity implements IAnimatable {

    /**
     * The five flags are registered on this class. m_8097_ gives each one a false default, m_7380_
     * writes all five, and the nested goals toggle them so the animation predicate can read them.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(BboehmeiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(BboehmeiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(BboehmeiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(BboehmeiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(BboehmeiEntity.class, EntityDataSerializers.f_135035_);


    /**
     * Writes each flag into compound under its key, after the inherited data.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound)
    {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsKicking", this.isKicking());
        compound.m_128379_("isLayingEgg",this.isLayingEgg());

    }

    /**
     * Restores only HasEgg. The other four flags and layEggCounter start from their defaults on
     * each load, so a spider that was mid-lay begins its egg-laying count again.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound)
    {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));

    }

    /**
     * Each accessor declared above needs a default here before any getter or setter touches it;
     * all five start false.
     */
    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_KICKING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * Tick count for the current lay. setLayingEgg sets it to 1 or 0, TarantulaLayEggGoal
     * increments it while LAYING_EGG is true, and m_7380_ does not write it.
     */
    int layEggCounter;

    public BboehmeiEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds ENVENOMATED only after the inherited attack returns true, and only when the hit entity
     * is a LivingEntity. The returned boolean is the inherited result unchanged.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // The ENVENOMATED effect lasts envenomSeconds * 20: 140 on NORMAL and 300 on HARD.
                // On any other difficulty envenomSeconds stays 0 and nothing is added.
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
     * Starts from the builder returned by Animal.m_21552_() and overrides four attribute values
     * before building.
     */
    public static AttributeSupplier setAttributes()
    {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 2.5)
                .m_22268_(Attributes.f_22283_,2)
                .m_22268_(Attributes.f_22279_,0.2F).m_22265_();
    }

    @Override
    protected void m_8099_() {

        // Movement and behaviour goals go into f_21345_ and targeting goals into f_21346_. Several
        // goals share a number, such as FloatGoal and TarantulaBreedingGoal at 1, and the web,
        // kicking and defensive goals at 2.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The lay-egg and breeding goals exclude each other through HAS_EGG: breeding needs it
        // false and sets it, while laying needs it true and clears it.
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this , this));
        this.f_21345_.m_25352_(2, new BboehmeiEntity.DefensiveGoal());
        this.f_21345_.m_25352_(3, new BboehmeiEntity.TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D,this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks toward Webbed_Dirt, the block TarantulaWebGoal places, with speed 1.5 and the
        // values 30 and 10.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader worldIn, @NotNull BlockPos pos) {
                return worldIn.m_8055_(pos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets other TarantulaEntity instances but skips any whose synched HAS_EGG is true.
        // Both this mob and the candidate must have m_6162_ false.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (target) -> {
            return !(target.m_20088_().m_135370_(HAS_EGG)) && !target.m_6162_() && !this.m_6162_();
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when the candidate's m_6162_ returns true.
        // Chickens, rabbits, frogs, silverfish and endermites have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));

    }


    /**
     * Ignores the mob argument and returns a new Bboehmei built from the registered type; the
     * result can be null.
     */
    @Override
    @Nullable

    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return ModEntityTypes.Bboehmei.get().m_20615_(serverLevel);
    }

    /**
     * Only a stack whose item is ModItems.Liko counts; every other item returns false.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * Runs the inherited behaviour first, then adds one BboehmeiMolt only when m_6162_ is false
     * and the game rule f_46135_ is on.
     */
    @Override
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.BboehmeiMolt.get(), 1);
        }

    }

    // Cobwebs do not slow this spider down
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }

    }

    /**
     * Lower-cases the result of ChatFormatting.m_126649_ on the name and returns true if it
     * contains any of the four substrings. A null result gives false. For example, "The Imposter"
     * matches through "imposter", whatever its original case.
     */
    public boolean isSus() {
        String name = ChatFormatting.m_126649_(this.m_7755_().getString());
        return name != null && (name.toLowerCase().contains("sus") || name.toLowerCase().contains("imposter") || name.toLowerCase().contains("among") || name.toLowerCase().contains("amog"));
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

    /**
     * The setters are package-private so the nested goals can write the synched flags directly.
     */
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
     * Resets layEggCounter together with the flag. True restarts the count at 1 and false at 0, so
     * each new lay counts from the beginning.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Targets players through NearestAttackableTargetGoal with the values 3, true, true and no
     * filter, but never starts while the owning mob's m_6162_ is true.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(BboehmeiEntity.this, Player.class, 3, true, true, null);
        }

        @Override
        public boolean m_8036_() {
            if (this.f_26135_.m_6162_()) {
                return false;
            } else {
                return super.m_8036_();
            }
        }

        /**
         * Returns a fixed 1.0 in place of the inherited value.
         */
        protected double m_7623_() {
            return 1.0;
        }
    }

    /**
     * Built with speed 0.0 and only for a Player target. Unlike TarantulaThreatPostureGoal, a
     * ready hit applies ITCHYHAIRS for 180 and never calls m_7327_.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal{

        private final Mob mob;
        private final BboehmeiEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob mob, BboehmeiEntity tarantulae) {
            super((PathfinderMob)mob, 0.0 ,false);
            this.mob = mob;
            this.tarantulae = tarantulae;
        }

        /**
         * Starting needs m_21223_ above 18.0F, but continuing only needs it above 15.0F. A mob at
         * 16 therefore keeps kicking if it already started, yet cannot begin.
         */
        public boolean m_8036_(){
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        /**
         * Worked range: for a target whose m_20205_ is 0.6, attackReach is 4.6 and both inner
         * branches reach 59.8, compared against pDistToEnemySqr.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);


            // The first branch handles a ready attack: it resets the timer with m_25563_, applies
            // ITCHYHAIRS and raises the flag. The else-if below covers the same band when m_25564_
            // was false.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(),180 , 0),this.mob);
                tarantulae.setIsKicking(true);


            }
            else if (pDistToEnemySqr <= attackReach * 13.0D){
                if (this.m_25564_()){
                    this.m_25563_();
                    tarantulae.setIsKicking(true);
                }

                // Inside the band but not ready, the kicking flag is set whenever m_25565_ is 10
                // or less.
                if (this.m_25565_() <= 10) {
                    tarantulae.setIsKicking(true);

                }

            }
            else {
                // Beyond the 13 * attackReach band, the kicking flag is cleared so the animation
                // stops while the goal is still running.
                this.m_25563_();
                tarantulae.setIsKicking(false);
            }


            }

        /**
         * Clears the kicking flag before the inherited stop, so the predicate stops choosing the
         * kicking animation once the goal ends.
         */
        @Override
        public void m_8041_() {
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        /**
         * Uses the same formula as TarantulaThreatPostureGoal.m_6639_, so both goals get one reach
         * value for a given target.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }


    }

    /**
     * Also built with speed 0.0. Only the innermost band, distance up to attackReach, calls
     * m_7327_. The wider band, up to 6 * attackReach, only shows the posture.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {

        private final Mob mob;
        private final BboehmeiEntity tarantulae;



        public TarantulaThreatPostureGoal(BboehmeiEntity tarantulae, Mob mob) {
            super((PathfinderMob)mob, 0.0 ,false);
            this.mob = mob;
            this.tarantulae = tarantulae;


        }


        /**
         * Starts and continues only while m_21223_ is above 10.0F. At 10 or below, neither this
         * goal nor the kicking goal runs against a player.
         */
        public boolean m_8036_(){
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);


            // The narrow band is tested first. Reordering would let the 6 * attackReach band absorb
            // every close hit, and m_7327_ would never be called.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);
                tarantulae.setIsThreatened(true);

            }
            else if (pDistToEnemySqr <= attackReach * 6.0D){
                if (this.m_25564_()){
                    tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                if (this.m_25565_() <= 10) {
                    tarantulae.setIsThreatened(true);

                }

            }
            else {
                this.m_25563_();
                tarantulae.setIsThreatened(false);
            }


        }

        /**
         * Clears IS_THREATENED so the threat animation stops when the goal ends.
         */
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
     * Runs rarely and, after a countdown, either breaks tall grass at the mob's position or turns
     * the block below, if it is one of two types, into Webbed_Dirt. It claims the MOVE, LOOK and
     * JUMP flags for the length of the countdown.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final BboehmeiEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, BboehmeiEntity tarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = tarantulae;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // The roll must return 0 to start. Its bound is 50 when m_6162_ is true and 1000
            // otherwise, so the first case passes far more often. Then the mob's own position is
            // checked for tall grass, or the block below for Blocks.f_50440_ or Blocks.f_50493_.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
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

        /**
         * Sets the countdown from m_183277_(40), broadcasts entity event byte 10, raises
         * IS_WEBBING and calls m_26573_ on m_21573_().
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }


        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        /**
         * Counts down by one per call and never goes below 0. The block change happens once, on
         * the call where the count equals m_183277_(4), and m_8045_ ends the goal when the count
         * reaches 0. IS_WEBBING is set again on every call, so the false written after the change
         * lasts only until the next call.
         */
        public void m_8037_() {
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                // The three cases are tested in the same order as in m_8036_. They are checked
                // again here because the mob or the blocks may have changed during the countdown.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // If the mob-griefing event does not allow it, no block changes, but the flag
                    // clear and m_8035_ still run.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level,this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }

                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level,this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }

                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level,this.mob)) {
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
     * Flees any TarantulaEntity within 10.0F, but only while this mob has no egg and m_6162_ is
     * false, so an egg carrier can head for sand without being pushed away.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {

        private final BboehmeiEntity tarantulae;
        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, BboehmeiEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;

        }

        @Override
        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final BboehmeiEntity tarantulae;

        TarantulaLayEggGoal(BboehmeiEntity tarantulae, double pSpeedModifier) {
            // The value 16 is passed as MoveToBlockGoal's range argument; candidate blocks are
            // chosen by m_6465_ below.
            super(tarantulae, pSpeedModifier, 16);
            this.tarantulae = tarantulae;

        }

        @Override
        public boolean m_8036_() {

            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_()  && super.m_8036_();
        }

        /**
         * Ends as soon as HAS_EGG is cleared, which happens on the tick the egg sac is placed.
         */
        @Override
        public boolean m_8045_() {
            return super.m_8045_() && tarantulae.hasEgg();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // A qualifying tick needs m_20069_ false and m_25625_ true. On the first such tick the
            // counter is 0, so setLayingEgg(true) sets it to 1 and the increment below makes it 2.
            // It then grows by one per qualifying tick until it exceeds m_183277_(200).
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if (tarantulae.layEggCounter < 1) {
                    tarantulae.setLayingEgg(true);
                } else if (tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // Places the sac above f_25602_ with EGGS set to m_188503_(4) + 1, clears
                    // HAS_EGG and passes 5000 to m_27601_.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Bboehmei.get().m_49966_().m_61124_(Egg_Sac_Bboehmei.EGGS, tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // This call comes before the isLayingEgg check below, so the counter stays at
                    // 0 after laying and is not bumped to 1.
                    tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if (tarantulae.isLayingEgg()) {
                    tarantulae.layEggCounter++;
                }

            }
        }


        /**
         * A candidate needs sand at pPos according to Egg_Sac_Bboehmei.isSand, and m_46859_ true
         * at the position above, where the sac is placed.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Bboehmei.isSand(pLevel, pPos);
        }
    }

    /**
     * Adds two conditions to TarantulaBreedGoal: m_6162_ must be false and the mob must carry no
     * egg, so a carrier cannot breed again until it lays.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final BboehmeiEntity tarantulae;

        TarantulaBreedingGoal(BboehmeiEntity tarantulae, double pSpeedModifier) {
            super(tarantulae, pSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();

        }

        /**
         * Credits the stat and trigger to the player from this animal or, if it has none, from the
         * partner. Only this goal's owner is then marked as carrying an egg, and m_27594_ is
         * called on both parents. The experience orb, worth m_188503_(7) + 1, spawns only when the
         * game rule allows.
         */
        @Override
        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();

            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (!(this.partner == null)) {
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
     * Checks in a fixed order so that one animation plays at a time. Moving wins over every flag,
     * then webbing, kicking and threat, with idle as the fallback. Webbing is the only animation
     * that does not loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));

            return PlayState.CONTINUE;
        }

        if (this.isWebbing()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));

            return PlayState.CONTINUE;
        }

        if (this.isKicking()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));

            return PlayState.CONTINUE;
        }

        if (this.isThreatened()){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));

            return PlayState.CONTINUE;
        }


        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    /**
     * Registers one controller named "controller" with a transition length of 0, which asks
     * predicate which animation to play.
     */
    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller",
                0, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }


    /**
     * Plays f_12435_ on each step with the fixed values 0.15F and 1.0F, whatever the block.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    /**
     * These sound getters return fixed events regardless of the damage source, and m_6121_ returns
     * a fixed 0.2F.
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
