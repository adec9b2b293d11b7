/*
 * Defines a tarantula mob whose behaviour is split into AI goals that share five boolean flags
 * held in the entity's synced data f_19804_. Breeding sets HAS_EGG, which turns off the breeding
 * and same-type avoidance goals and turns on TarantulaLayEggGoal. That goal walks to a block
 * accepted by Egg_Sac_Ageniculata.isSand, counts layEggCounter up, then places an
 * Egg_Sac_Ageniculata block and clears the flags. The web, hair-kicking and threat-posture goals
 * raise IS_WEBBING, IS_KICKING and IS_THREATENED while they act and lower them when they stop. The
 * GeckoLib predicate reads those flags to pick an animation. Melee hits through m_7327_ can also
 * add the ENVENOMATED effect, depending on difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Ageniculata;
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
 * Extends TarantulaEntity and implements IAnimatable, whose registerControllers and getFactory are
 * defined near the end of the class.
 */
public class AgeniculataEntity extends TarantulaEntity implements IAnimatable
{
    /**
     * Each accessor is registered against AgeniculataEntity and given its false default in
     * m_8097_. Goals write these values through the package-private setters, and predicate reads
     * them through the public getters.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(AgeniculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(AgeniculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(AgeniculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(AgeniculataEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(AgeniculataEntity.class, EntityDataSerializers.f_135035_);

    @Override
    public void m_7380_(@NotNull CompoundTag compound)
    {
        super.m_7380_(compound);
        // Five flags are written under these keys, but m_7378_ reads back only HasEgg.
        compound.m_128379_("HasEgg", hasEgg());
        compound.m_128379_("IsThreatened", isThreatened());
        compound.m_128379_("IsWebbing", isWebbing());
        compound.m_128379_("IsKicking", isKicking());
        compound.m_128379_("isLayingEgg", isLayingEgg());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound)
    {
        super.m_7378_(compound);
        // HasEgg is restored after super so that TarantulaLayEggGoal can resume once the mob is
        // loaded again. layEggCounter is not stored, so it restarts from 0 and the full laying
        // wait runs again.
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    @Override
    protected void m_8097_()
    {
        // Every flag starts false, so a fresh mob carries no egg and shows no webbing, kicking or
        // threat animation until a goal sets one.
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_KICKING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    /**
     * Returned by getFactory for GeckoLib, which uses it together with the controller added in
     * registerControllers.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Counts m_8037_ calls of TarantulaLayEggGoal spent laying. setLayingEgg forces it to 1 or 0,
     * and the goal places the egg sac once it exceeds m_183277_(200).
     */
    int layEggCounter;

    public AgeniculataEntity(EntityType<? extends Animal> entityType, Level level)
    {
        super(entityType, level);
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity)
    {
        // Envenomation is applied only when super returned true and the target is a LivingEntity.
        // Normal gives 7 * 20 = 140 ticks and hard gives 15 * 20 = 300. Any other difficulty
        // leaves envenomSeconds at 0, so no effect is added.
        if (super.m_7327_(pEntity))
        {
            if (pEntity instanceof LivingEntity)
            {
                int envenomSeconds = 0;
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL)
                {
                    envenomSeconds = 7;
                }
                else if (this.f_19853_.m_46791_() == Difficulty.HARD)
                {
                    envenomSeconds = 15;
                }
                if (envenomSeconds > 0)
                {
                    ((LivingEntity) pEntity).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            // True is returned whenever super succeeded, whether or not an effect was added, for
            // example on a non-living target or at a difficulty that gives 0 seconds.
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Starts from the builder of Animal.m_21552_, overrides four attributes with the values shown,
     * and m_22265_ finishes it into an AttributeSupplier.
     */
    public static AttributeSupplier setAttributes()
    {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 2.5D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    /**
     * Movement goals go into f_21345_ and target goals into f_21346_. In both, a lower number wins
     * when goals compete for the same flags.
     */
    protected void m_8099_()
    {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Egg laying sits at 4 and breeding at 1, yet they never compete. TarantulaLayEggGoal
        // needs hasEgg true, while TarantulaBreedingGoal needs it false.
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0D));
        // The web, kicking and threat goals each receive this entity twice: once typed as Mob for
        // movement and once as AgeniculataEntity for the flag setters.
        this.f_21345_.m_25352_(2, new AgeniculataEntity.TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new AgeniculataEntity.TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new AgeniculataEntity.TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new AgeniculataEntity.DefensiveGoal());
        // Keeps this mob away from other TarantulaEntity instances within 10, but only while it is
        // not m_6162_ and carries no egg.
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Draws the mob toward Webbed_Dirt, the block TarantulaWebGoal lays down, using the two
        // range arguments 30 and 10.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10)
        {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos)
            {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another TarantulaEntity is a target only when neither it nor this mob passes m_6162_ and
        // the target's HAS_EGG flag is false, so egg carriers are spared.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (target) -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are chosen only when LivingEntity::m_6162_ passes for them. The
        // smaller animals above have no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob)
    {
        // The partner argument is ignored; the offspring is always a fresh instance of the
        // registered Ageniculata type.
        return ModEntityTypes.Ageniculata.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack)
    {
        // Only the item is compared, by identity with ModItems.Liko, so stack count and tags play
        // no part.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    // Drops a molt when growing up
    @Override
    protected void m_30232_()
    {
        // Super runs first, and one molt is dropped only if the mob no longer passes m_6162_
        // afterwards and game rule f_46135_ is on.
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_))
        {
            this.m_20000_(ModItems.AgeniculataMolt.get(), 1);
        }
    }

    // Cobwebs do not slow this entity down
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier)
    {
        // For a matching state the call to super is skipped entirely, so pMotionMultiplier is
        // never applied.
        if (!pState.m_60713_(Blocks.f_50033_))
        {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    /**
     * The getters read the synced flags and return the false defaults from m_8097_ until a setter
     * changes them.
     */
    public boolean hasEgg()
    {
        return this.f_19804_.m_135370_(HAS_EGG);
    }

    public boolean isKicking()
    {
        return this.f_19804_.m_135370_(IS_KICKING);
    }

    public boolean isThreatened()
    {
        return this.f_19804_.m_135370_(IS_THREATENED);
    }

    public boolean isWebbing()
    {
        return this.f_19804_.m_135370_(IS_WEBBING);
    }

    public boolean isLayingEgg()
    {
        return this.f_19804_.m_135370_(LAYING_EGG);
    }

    /**
     * The setters are package-private and are called by the nested goals. setHasEgg is also called
     * by m_7378_ when loading.
     */
    void setHasEgg(boolean pHasEgg)
    {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsKicking(boolean pIsKicking)
    {
        this.f_19804_.m_135381_(IS_KICKING, pIsKicking);
    }

    void setIsThreatened(boolean pIsThreatened)
    {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatened);
    }

    void setIsWebbing(boolean pIsWebbing)
    {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    void setLayingEgg(boolean pIsLayingEgg)
    {
        // Starting to lay sets layEggCounter to 1, which moves TarantulaLayEggGoal past its first
        // branch. Stopping resets it to 0, so the next egg waits the full time again.
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Targets a Player with m_7623_ overridden to 3.0, and never while the mob passes m_6162_.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player>
    {
        public DefensiveGoal()
        {
            super(AgeniculataEntity.this, Player.class, 3, true, true, null);
        }

        @Override
        public boolean m_8036_()
        {
            // Checks f_26135_ first, so for a mob passing m_6162_ the goal never starts and the
            // super search is skipped.
            if (this.f_26135_.m_6162_())
            {
                return false;
            }
            else
            {
                return super.m_8036_();
            }
        }

        protected double m_7623_()
        {
            return 3.0D;
        }
    }

    /**
     * Reuses MeleeAttackGoal with a speed modifier of 0. Within range it applies ITCHYHAIRS to the
     * target and raises IS_KICKING, which predicate shows.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal
    {
        private final Mob mob;
        private final AgeniculataEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, AgeniculataEntity pTarantulae)
        {
            super((PathfinderMob) pMob, 0D, false);
            mob = pMob;
            tarantulae = pTarantulae;
        }

        public boolean m_8036_()
        {
            // Starts only for a Player target while m_21223_ exceeds 18. It continues while super
            // allows and the value stays above 15, so a drop to 16 keeps it running but 15 stops
            // it.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0f;
        }

        @Override
        public boolean m_8045_()
        {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0f;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr)
        {
            // attackReach is 4 plus m_20205_ of the target. If m_20205_ is 0.6, attackReach is 4.6
            // and the range threshold attackReach * 13 is 59.8, compared against pDistToEnemySqr.
            double attackReach = this.m_6639_(pEnemy);
            // When the reach check passes and m_25564_ is true, m_25563_ runs and ITCHYHAIRS is
            // applied for 180 ticks, or 9 seconds, credited to this.mob.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_())
            {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 180, 0), this.mob);
                tarantulae.setIsKicking(true);
            }
            else if (pDistToEnemySqr <= attackReach * 13.0D)
            {
                if (this.m_25564_())
                {
                    this.m_25563_();
                    tarantulae.setIsKicking(true);
                }

                // IS_KICKING is also raised whenever m_25565_ is 10 or less, so the flag can be on
                // inside range even on calls that apply no effect.
                if (this.m_25565_() <= 10)
                {
                    tarantulae.setIsKicking(true);
                }

            }
            else
            {
                // Outside the band m_25563_ still runs and the flag drops, so the kicking
                // animation ends once the enemy moves beyond 13 times the reach.
                this.m_25563_();
                tarantulae.setIsKicking(false);
            }

        }

        @Override
        public void m_8041_()
        {
            // Lowering the flag here means a stopped goal never leaves the kicking animation
            // running.
            tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget)
        {
            // The reach is 4 plus the target's m_20205_. TarantulaThreatPostureGoal uses the same
            // formula.
            return 4.0F + pAttackTarget.m_20205_();
        }

    }

    /**
     * Built like TarantulaHairKickingGoal, but with a gate of 10 for both starting and continuing,
     * a real attack at close range, and IS_THREATENED as its flag.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal
    {
        private final Mob mob;
        private final AgeniculataEntity tarantulae;

        /**
         * The arguments come in the reverse order from TarantulaHairKickingGoal, but m_8099_
         * passes the same entity for both.
         */
        public TarantulaThreatPostureGoal(AgeniculataEntity pTarantulae, Mob pMob)
        {
            super((PathfinderMob) pMob, 0D, false);
            mob = pMob;
            tarantulae = pTarantulae;
        }

        public boolean m_8036_()
        {

            // With a gate of 10 this goal outlasts kicking. At an m_21223_ of 14 kicking has
            // stopped, but the posture can still run.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10f;
        }

        @Override
        public boolean m_8045_()
        {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10f;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr)
        {
            double attackReach = this.m_6639_(pEnemy);
            // There are two ranges. Within attackReach the mob attacks; within attackReach * 6 it
            // only postures. If attackReach is 4.6, these are 4.6 and 27.6.
            if (pDistToEnemySqr <= attackReach && this.m_25564_())
            {
                this.m_25563_();
                // The call goes through this class's own m_7327_ override, since m_8099_ passes
                // the entity itself, so a close hit can also apply ENVENOMATED.
                this.mob.m_7327_(pEnemy);
                tarantulae.setIsThreatened(true);
            }
            else if (pDistToEnemySqr <= attackReach * 6.0D)
            {
                if (this.m_25564_())
                {
                    tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                if (this.m_25565_() <= 10)
                {
                    tarantulae.setIsThreatened(true);
                }

            }
            else
            {
                // Beyond the posture band the timer is reset and IS_THREATENED is lowered, which
                // returns predicate to walking or idle.
                this.m_25563_();
                tarantulae.setIsThreatened(false);
            }

        }

        @Override
        public void m_8041_()
        {
            tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget)
        {
            return 4.0F + pAttackTarget.m_20205_();
        }

    }

    /**
     * A rare action in which the mob stands for a countdown of m_183277_(40). At one point in the
     * countdown it either removes the block at its own position or turns the block beneath into
     * Webbed_Dirt, depending on which of three block checks passes.
     */
    static class TarantulaWebGoal extends Goal
    {
        /**
         * Matches only states of Blocks.f_50034_. It is tested both before starting and again when
         * the action fires.
         */
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final AgeniculataEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, AgeniculataEntity pTarantulae)
        {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            tarantulae = pTarantulae;
            // Claiming MOVE, LOOK and JUMP keeps other goals that use those flags from running
            // while this one does.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_()
        {
            // The goal can start only when m_188503_ returns 0, with a bound of 50 for a mob
            // passing m_6162_ and 1000 otherwise. Blocks are inspected only after that roll.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0)
            {
                return false;
            }
            else
            {
                BlockPos blockpos = this.mob.m_20183_();
                // Any of three conditions lets it start: the block at the mob's position matches
                // IS_TALL_GRASS, or the block below is Blocks.f_50440_ or Blocks.f_50493_. m_8037_
                // rechecks the same three in the same order.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos)))
                {
                    return true;
                }
                else if (level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_))
                {
                    return true;
                }
                else
                {
                    return level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                }
            }
        }

        public void m_8056_()
        {
            // webAnimationTick holds the countdown that m_8037_ reduces and m_8045_ tests.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        public void m_8041_()
        {
            // Resetting to 0 makes m_8045_ false at once, so a stopped goal cannot resume
            // mid-countdown.
            this.webAnimationTick = 0;
            tarantulae.setIsWebbing(false);

        }

        public boolean m_8045_()
        {
            return this.webAnimationTick > 0;
        }

        public void m_8037_()
        {
            // The clamp keeps the counter from going below zero. IS_WEBBING is set again on every
            // call.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            tarantulae.setIsWebbing(true);
            // The work happens once, when the countdown equals m_183277_(4). If the two delays
            // gave 40 and 4, this would be the 36th call, since 40 minus 36 is 4.
            if (this.webAnimationTick == this.m_183277_(4))
            {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos)))
                {
                    // World changes depend on ForgeEventFactory.getMobGriefingEvent. When it
                    // refuses, the flag is still lowered and m_8035_ still called, so the mob goes
                    // through the motion without altering blocks.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob))
                    {
                        this.level.m_46961_(blockpos, false);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
                else if (level.m_8055_(belowPos).m_60713_(Blocks.f_50440_))
                {
                    // Only the first case acts on the mob's own position. This case and the next
                    // act on belowPos and replace it with the default state of Webbed_Dirt,
                    // differing only in the source block given to the 2001 event.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob))
                    {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
                else if (level.m_8055_(belowPos).m_60713_(Blocks.f_50493_))
                {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob))
                    {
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
     * Adds two gates ahead of AvoidEntityGoal: no egg, and not m_6162_. They are checked before
     * super, so the nearby-entity search is skipped when either fails.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal
    {
        private final AgeniculataEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, AgeniculataEntity tarantulae)
        {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        @Override
        public boolean m_8036_()
        {
            return !tarantulae.hasEgg() && !tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Walks within a range of 16 to a block that m_6465_ accepts, then lays there once
     * layEggCounter exceeds m_183277_(200), placing the egg sac at f_25602_.m_7494_().
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal
    {
        private final AgeniculataEntity tarantulae;

        TarantulaLayEggGoal(AgeniculataEntity pTarantulae, double pSpeedModifier)
        {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_()
        {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        @Override
        public boolean m_8045_()
        {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        @Override
        public void m_8037_()
        {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // The counter advances only while both checks hold. It pauses without resetting if
            // either fails.
            if (!this.tarantulae.m_20069_() && this.m_25625_())
            {
                // On arrival the counter is 0, so setLayingEgg makes it 1 and the increment below
                // makes it 2 in the same call. If m_183277_(200) gave 200, placement would come on
                // the call where the counter reads 201, 200 calls after arrival.
                if (tarantulae.layEggCounter < 1)
                {
                    this.tarantulae.setLayingEgg(true);
                }
                else if (this.tarantulae.layEggCounter > this.m_183277_(200))
                {

                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Ageniculata.get().m_49966_().m_61124_(Egg_Sac_Ageniculata.EGGS, tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    // Clearing HasEgg makes m_8045_ false and re-enables breeding and avoidance.
                    // setLayingEgg(false) then resets the counter to 0.
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }
                // This runs after the placement branch, so in the call that lays the egg the flag
                // is already false and the counter stays 0.
                if (this.tarantulae.isLayingEgg())
                {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos)
        {
            // m_46859_ is tested on the position above pPos, where the sac is later placed, and
            // isSand on pPos itself.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Ageniculata.isSand(pLevel, pPos);
        }
    }

    /**
     * Restricts TarantulaBreedGoal to mobs not passing m_6162_ and not already carrying an egg.
     * Its breed spawns no offspring; instead this mob gets HasEgg, and TarantulaLayEggGoal lays
     * the eggs later.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal
    {
        private final AgeniculataEntity tarantulae;

        TarantulaBreedingGoal(AgeniculataEntity pTarantulae, double pSpeedModifier)
        {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        @Override
        public boolean m_8036_()
        {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        @Override
        protected void breed()
        {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // Credit goes to this animal's m_27592_ player, or to the partner's when this one has
            // none. With neither, the stat and trigger steps are skipped.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null)
            {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null)
            {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null)
                {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only the mob running this goal receives the egg; the partner's flag is left as it
            // was.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();

            // Uses the same game rule f_46135_ as the molt drop in m_30232_. The orb value is
            // m_188503_(7) + 1 from this animal's random source.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_))
            {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }

        }
    }

    /**
     * Branch order decides the animation: movement beats every flag, then webbing, kicking and
     * threat, with idle otherwise. If both kicking and threatened are set, only kicking is shown.
     * Webbing is the only animation passed false as its loop argument.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event)
    {
        if (event.isMoving())
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (this.isWebbing())
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }
        else if (this.isKicking())
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        }
        else if (this.isThreatened())
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        else
        {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
            return PlayState.CONTINUE;
        }
    }

    public void registerControllers(AnimationData data)
    {
        // A single controller named "controller" with a transition of 0 drives every animation
        // through predicate.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory()
    {
        return this.factory;
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn)
    {
        // The pos and blockIn arguments are ignored, and the same sound plays with 0.15 and 1.0 on
        // every call.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    /**
     * This and the next two getters each return a fixed SoundEvents constant; m_7975_ ignores its
     * damage source.
     */
    protected SoundEvent m_7515_()
    {
        return SoundEvents.f_12432_;
    }

    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn)
    {
        return SoundEvents.f_12434_;
    }

    protected SoundEvent m_5592_()
    {
        return SoundEvents.f_12433_;
    }

    protected float m_6121_()
    {
        return 0.2F;
    }
}
