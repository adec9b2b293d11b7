/*
 * Defines a tarantula mob with GeckoLib animations whose behaviour runs through five synced
 * boolean flags: egg carried, laying, threatened, webbing and tapping. The AI goals registered in
 * m_8099_ set and clear these flags as they run, and predicate reads them on each animation update
 * to choose a looping clip. Breeding marks this entity as carrying an egg. That flag turns on the
 * egg-laying goal and turns off same-kind avoidance and further breeding until a sac is placed.
 * Attacks add a venom effect whose length depends on difficulty, and the egg flag is written to
 * and read back from NBT.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.Objects;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Celectricblue;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class CelectricblueEntity extends TarantulaEntity implements GeoEntity {
    /**
     * Counts ticks spent in the laying state. setLayingEgg resets it to 1 when laying starts and 0
     * when it stops, and TarantulaLayEggGoal raises it on each qualifying tick until it passes
     * m_183277_(200).
     */
    int layEggCounter;

    public CelectricblueEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The effect is added only when the inherited call succeeds and the target is a LivingEntity.
     * Normal difficulty gives 7 seconds and hard gives 15; any other difficulty leaves
     * envenomSeconds at 0 and skips the effect. Seconds are converted at 20 ticks each, so hard
     * gives 15 * 20 = 300 ticks at amplifier 0, with this entity as the source. The return value
     * mirrors the inherited result.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                int envenomSeconds = 0;
                if (this.m_9236_().m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.m_9236_().m_46791_() == Difficulty.HARD) {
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
     * Builds the attribute set on the Animal base builder with four overrides, 20.0, 5.0, 2.0 and
     * 0.2; everything else keeps the base builder's values.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.2F).m_22265_();
    }

    /**
     * Movement and action goals go on f_21345_ and targeting goals on f_21346_. In each selector
     * the first argument is the priority and lower numbers win, so floating and breeding outrank
     * the threat, web and defensive goals, and the plain melee goal comes last at 10.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        // DefensiveGoal is an inner class, not a static one, so its constructor can pass the
        // enclosing entity to the inherited target goal.
        this.f_21345_.m_25352_(2, new DefensiveGoal());
        // Other TarantulaEntity instances within 10 are avoided, but the goal's own start check
        // turns this off for egg carriers and whenever m_6162_ is true.
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // An anonymous goal that walks at speed 1.5 toward Webbed_Dirt, the block TarantulaWebGoal
        // places below the entity.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        // Targeting order is retaliation first, then other tarantulas that pass
        // TarantulaAttackSameGoal's checks, then prey. The Cow, Pig and Sheep goals use interval 5
        // and pass LivingEntity::m_6162_ as an extra filter.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TarantulaAttackSameGoal(this, TarantulaEntity.class, true, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    /**
     * The offspring is always a new Celectricblue created in the given server level, whatever
     * partner is passed in.
     */
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return (AgeableMob) ModEntityTypes.Celectricblue.get().m_20615_(serverLevel);
    }

    /**
     * Only ModItems.Liko is accepted; every other item returns false.
     */
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * A melee goal reused as a standoff. It is built with speed 0, and it starts only when the
     * mob's target is a Player and its m_21223_ value is above 10. While it runs it raises the
     * threatened flag that drives the threat animation.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        /**
         * Holds the entity whose flags are set. In m_8099_ this is the same object as mob.
         */
        private final CelectricblueEntity tarantulae;

        public TarantulaThreatPostureGoal(CelectricblueEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            // Continuing checks the same threshold of 10 on tarantulae instead of mob; as
            // registered, both refer to one entity.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * Squared distance is sorted into three bands by attackReach. Within reach, and when
         * m_25564_ allows, the goal strikes. Within six times the reach it only postures,
         * resetting the cooldown through m_25563_. Beyond that it resets the cooldown and drops
         * the flag. Example: a target whose m_20205_ is 0.6 gives a reach of 4.6, so the goal
         * strikes up to a squared distance of 4.6 and postures up to 27.6.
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

                // Once m_25565_ is 10 or less, the flag is set again even when m_25564_ does not
                // allow an attack.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        /**
         * The flag is cleared before delegating, so the threat animation stops whichever band the
         * goal ended in.
         */
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        /**
         * Reach is 4 plus the target's m_20205_ value. m_6739_ compares it directly against a
         * squared distance.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Occasional webbing behaviour. The goal claims MOVE, LOOK and JUMP so goals needing those
     * flags cannot run alongside it, plays a 40-tick animation, and once near the end either
     * breaks the block the entity stands in or replaces the block below with Webbed_Dirt.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final CelectricblueEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, CelectricblueEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.m_9236_();
            this.tarantulae = pTarantulae;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        public boolean m_8036_() {
            // The roll passes 1 time in 50 when m_6162_ is true and 1 time in 1000 otherwise.
            // After that, the goal starts only in the same three block cases that m_8037_ acts on.
            if (mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) {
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

        public void m_8056_() {
            // The duration passes through m_183277_, and m_8037_ compares against m_183277_(4), so
            // both values share the same scaling.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        /**
         * The counter and flag are reset here as well, so a goal that ends early does not leave
         * the webbing animation running.
         */
        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // The countdown is clamped at zero so that m_8045_ turns false and the goal ends.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);

            // The block change happens on one tick only. If the entity has moved since starting,
            // no branch matches and nothing changes, but the webbing flag stays set until the
            // countdown ends.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();

                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Block changes depend on the Forge mob-griefing event. The flag is cleared
                    // and m_8035_ is called in either case.
                    if (net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }
            }
        }
    }

    // Drops a molt when an adult passes the age boundary and mob loot is enabled.
    @Override
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.CelectricblueMolt.get(), 1);
        }
    }

    // Cobwebs do not slow this entity down.
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    /**
     * Avoids other TarantulaEntity instances unless this entity carries an egg or m_6162_ is true.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final CelectricblueEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, CelectricblueEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        /**
         * Both cheap flag checks come before the inherited entity search, so the search is skipped
         * whenever either one holds.
         */
        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Walks to a block that m_6465_ accepts and counts laying ticks there. After the adjusted 200
     * ticks it places an egg sac at f_25602_.m_7494_() and clears both egg flags, which ends the
     * goal.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final CelectricblueEntity tarantulae;

        TarantulaLayEggGoal(CelectricblueEntity pTarantulae, double pSpeedModifier) {
            // The 16 is the search range passed to MoveToBlockGoal.
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            // Continuing stops as soon as the egg flag clears, which happens on the tick the sac
            // is placed.
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Laying only makes progress while m_20069_ is false and m_25625_ is true; otherwise
            // the counter keeps its value.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // A counter of 0 means laying has not begun. setLayingEgg(true) sets it to 1, and
                // the increment below raises it to 2 on the same tick. If m_183277_(200) returns
                // 200, the sac is placed on the tick the check first sees 201.
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.m_9236_();
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // m_188503_(4) returns 0 to 3, so the sac's EGGS property ends up between 1
                    // and 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Celectricblue.get().m_49966_().m_61124_(Egg_Sac_Celectricblue.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // setLayingEgg(false) has just reset the counter to 0, so the increment below
                    // is skipped and a later egg starts counting from scratch.
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }

            }
        }

        /**
         * A block qualifies when m_46859_ holds for the position above it and
         * Egg_Sac_Celectricblue.isSand accepts the block itself.
         */
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Celectricblue.isSand(pLevel, pPos);
        }
    }

    /**
     * Targets players with interval 3, must-see and must-reach both set, and no extra filter.
     * m_7623_ returns a fixed 3.0 for the inherited search.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(CelectricblueEntity.this, Player.class, 3, true, true, null);
        }

        public boolean m_8036_() {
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
     * Reuses the shared breed goal but sets the tapping flag while approaching the partner. Its
     * breed() replaces the inherited one and marks this entity as carrying an egg.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final CelectricblueEntity tarantulae;

        TarantulaBreedingGoal(CelectricblueEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Requires a partner found by the inherited check, and refuses when this entity
            // already carries an egg or m_6162_ is true.
            return super.m_8036_() && this.partner != null && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            if (this.partner != null) {
                this.animal.m_21563_().m_24960_(this.partner, 10.0F, this.animal.m_8132_());
                this.animal.m_21573_().m_5624_(this.partner, this.speedModifier);
                this.tarantulae.setIsTapping(true);

                // Until these conditions all hold, the goal keeps looking at and moving toward the
                // partner each tick. Breeding needs both m_27591_ values at 1 or less, m_20280_ to
                // the partner under 3.0, and all three navigation checks to pass.
                if (this.animal.m_27591_() <= 1 && this.partner.m_27591_() <= 1 && this.animal.m_20280_(this.partner) < 3.0D && !this.animal.m_21573_().m_26577_() && this.animal.m_21573_().m_26570_() != null && this.animal.m_21573_().m_26570_().m_77403_()) {
                    this.breed();
                    this.animal.m_27601_(5000);
                    this.partner.m_27601_(5000);
                    this.tarantulae.setIsTapping(false);
                }
            }
        }

        protected void breed() {
            if (this.partner != null) {
                // Uses the partner's m_27592_ player when this animal has none; that player
                // receives the stat and the criteria trigger.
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

                // The egg goes to this entity only when neither it nor the partner already carries
                // one, reading the partner's synced HAS_EGG. m_27594_ is then called on both, and
                // when the f_46135_ rule is on, an orb worth 1 to 7 spawns at this animal.
                if (!this.partner.m_20088_().m_135370_(HAS_EGG) && !this.tarantulae.hasEgg()) {
                    this.tarantulae.setHasEgg(true);
                    this.animal.m_27594_();
                    this.partner.m_27594_();
                    if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                        this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
                    }
                }

            }
        }

        /**
         * Clears tapping however the goal ends, so the tapping animation does not stick.
         */
        public void m_8041_() {
            this.tarantulae.setIsTapping(false);
            super.m_8041_();
        }
    }

    /**
     * Synced flags registered for this class. Each one gets its default in m_8097_, because
     * SynchedEntityData rejects reads and writes on accessors that were never defined.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(CelectricblueEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(CelectricblueEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(CelectricblueEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(CelectricblueEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TAPPING = SynchedEntityData.m_135353_(CelectricblueEntity.class, EntityDataSerializers.f_135035_);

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
     * The setters are package-private so the nested goals can drive these flags.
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

    /**
     * Starting the counter at 1 makes the lay goal's < 1 test see laying as already begun.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    public boolean isTapping() {
        return this.f_19804_.m_135370_(IS_TAPPING);
    }

    void setIsTapping(boolean pIsTapping) {
        this.f_19804_.m_135381_(IS_TAPPING, pIsTapping);
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(IS_TAPPING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }


    /**
     * Targets other TarantulaEntity instances, but both on start and while continuing it rejects
     * the pair when the target or the owner has m_6162_ true, or the target's synced HAS_EGG is
     * set. Objects.requireNonNull throws if f_26050_ is null once the inherited check has passed.
     */
    static class TarantulaAttackSameGoal extends NearestAttackableTargetGoal {
        public TarantulaAttackSameGoal(Mob pMob, Class pTargetType, boolean pMustSee, boolean pMustReach) {
            super(pMob, pTargetType, pMustSee, pMustReach);
        }

        public boolean m_8036_() {
            return super.m_8036_() && !Objects.requireNonNull(this.f_26050_).m_6162_() && !this.f_26135_.m_6162_() && !this.f_26050_.m_20088_().m_135370_(HAS_EGG);
        }

        public boolean m_8045_() {
            return super.m_8045_() && !Objects.requireNonNull(this.f_26050_).m_6162_() && !this.f_26135_.m_6162_() && !this.f_26050_.m_20088_().m_135370_(HAS_EGG);
        }
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsTapping", this.isTapping());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Only HasEgg is restored. The other four saved keys are not read here, so those flags keep
     * their defaults from m_8097_.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Picks one looping clip per update by first match: walking when moving, then webbing, tapping
     * and threat, and idle otherwise. Because movement is checked first, a moving entity shows the
     * walk clip even when other flags are set.
     */
    private PlayState predicate(AnimationState animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (isWebbing()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.webbing", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (isTapping()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.tapping", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (isThreatened()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.threat", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.tarantula.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a transition length of 0 plays every clip through predicate.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Holds GeckoLib animation state for this one entity and is returned by
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache factory = new SingletonAnimatableInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    /**
     * Footsteps ignore the position and block passed in and always play one fixed sound with 0.15
     * and 1.0.
     */
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    protected float m_6121_() {
        return 0.2F;
    }
}
