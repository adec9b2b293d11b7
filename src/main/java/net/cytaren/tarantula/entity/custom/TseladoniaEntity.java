/*
 * Defines a tarantula mob whose breeding, egg laying, webbing and threat display are driven by
 * four synced boolean flags. A successful breed sets HAS_EGG. While that flag is set,
 * TarantulaLayEggGoal walks to a sand block with a free block above it, places an egg sac there
 * and clears the flag. HAS_EGG also decides which goals may start: breeding and avoiding other
 * tarantulas are blocked while it is set, and other tarantulas carrying one are not picked as
 * prey. TarantulaWebGoal and TarantulaThreatPostureGoal raise IS_WEBBING and IS_THREATENED, and
 * the GeckoLib predicate reads these flags to choose the animation.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Tseladonia;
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
 * Implements IAnimatable so GeckoLib can call registerControllers and getFactory. The animation
 * played is chosen from the synced flags declared below.
 */
public class TseladoniaEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Set only through setLayingEgg, which also resets layEggCounter. TarantulaLayEggGoal raises
     * it when the spider reaches its laying spot and clears it once the egg sac is placed.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(
            TseladoniaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Raised by TarantulaBreedingGoal.breed and cleared after laying. It gates the breed, avoid
     * and lay-egg goals, and the tarantula target predicate in m_8099_ reads it from the other
     * spider.
     */
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(
            TseladoniaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Written only by TarantulaThreatPostureGoal and read by the animation predicate to pick the
     * looping threat animation.
     */
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(
            TseladoniaEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Held true by TarantulaWebGoal on every tick while it runs, and cleared when the block is
     * converted or the goal stops.
     */
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(
            TseladoniaEntity.class, EntityDataSerializers.f_135035_);

    // 保存NBT数据
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);

        // Writes all four flags as booleans under these keys. Only HasEgg is read back in m_7378_
        // below.
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Of the four written keys, only HasEgg is restored here, so a spider saved while carrying
        // an egg goes back to looking for a laying spot after loading.
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    // 初始化产卵与是否有卵
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor needs its default value defined here before the getters and setters below
        // can use it. All four flags start false.
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);

    }
    // 动画生成
    private final AnimationFactory factory = new AnimationFactory(this);

    // 产卵计时器
    int layEggCounter;

    public TseladoniaEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    // 添加中毒效果
    public boolean m_7327_(@NotNull Entity pEntity) {
        // Venom is added only when the base attack call reports a hit and the target is a
        // LivingEntity. Either way, the base result is passed through unchanged.
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                // The duration depends on difficulty: NORMAL gives 7 seconds, or 140 in the units
                // passed to MobEffectInstance, and HARD gives 15 seconds, or 300. Any other
                // difficulty leaves the value at 0, and the check below then skips the effect
                // entirely.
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
        // Starts from Animal's attribute builder and overrides four attributes with the values 20,
        // 2, 2 and 0.25 before building.
        return Animal.m_21552_().m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22283_, 2D)
                .m_22268_(Attributes.f_22279_, 0.25D).m_22265_();
    }

    // 控制实体行为
    protected void m_8099_() {
        // The first argument to m_25352_ is the priority, and lower numbers are preferred.
        // FloatGoal and breeding share priority 1, so breeding ranks above egg laying, which sits
        // at 4.
        f_21345_.m_25352_(1, new FloatGoal(this));

        // Only starts while HAS_EGG is set. The goal then takes the spider to sand and ends once
        // the egg sac is placed.
        this.f_21345_.m_25352_(4, new TseladoniaEntity.TarantulaLayEggGoal(this, 1.0D));
        f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        f_21345_.m_25352_(2, new TarantulaThreatPostureGoal(this, this));
        f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5D, 1.5D, this));
        f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Moves at speed 1.5 toward a Trapdoor_Oak block, searching 30 blocks across and 10
        // vertically. m_7601_ keeps that block from slowing the spider once it is inside.
        f_21345_.m_25352_(5, new MoveToBlockGoal (this, 1.5, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Trapdoor_Oak.get());
            }});
        f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        f_21345_.m_25352_(7, new FleeSunGoal(this, 1.0D));

        f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D,false));

        // f_21346_ receives the target-picking goals. Retaliating against whoever hurt the spider
        // is ranked above every prey type.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another TarantulaEntity becomes prey only when it has no egg, when m_6162_ is false for
        // it, and when m_6162_ is also false for this spider.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, (target) -> {
            return !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_();
        }));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Chicken.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Rabbit.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Frog.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Silverfish.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Endermite.class, true));
        // For cows, pigs and sheep, the method reference accepts a candidate only when its m_6162_
        // returns true.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5,true, false, LivingEntity::m_6162_));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5,true, false, LivingEntity::m_6162_));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5,true, false, LivingEntity::m_6162_));
    }

    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        // The offspring is always a new Tseladonia created in the server level. The partner
        // argument plays no part in choosing it.
        return ModEntityTypes.Tseladonia.get().m_20615_(serverLevel);
    }

    public boolean m_6898_(ItemStack pStack) {
        // Only the Liko item returns true here. Every other stack is rejected.
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    // 长大成年时掉落蜕皮
    protected void m_30232_() {
        super.m_30232_();
        // Drops one TseladoniaMolt after the base call, but only once m_6162_ is false and the
        // game rule f_46135_ is enabled.
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.TseladoniaMolt.get(), 1);

        }
    }

    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Every step plays the same sound at volume 0.15 and pitch 1.0, whatever the block type.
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

    // 在 Trapdoor_Oak 方块中不会被卡住减速
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        // Only Trapdoor_Oak skips the base slowdown. Every other block state is passed to super
        // unchanged.
        if (!pState.m_60713_(ModBlocks.Trapdoor_Oak.get())) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    protected float m_6121_() {
        return 0.2F;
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
        // A true value sets the counter to 1 and a false value sets it to 0. TarantulaLayEggGoal
        // relies on this to tell "not started" apart from "laying".
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * 蜘蛛警告行为
     */
    @SuppressWarnings("EntityConstructor")
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final TseladoniaEntity tarantulae;

        /**
         * m_8099_ passes the same spider as both arguments, so mob and tarantulae refer to one
         * entity there.
         */
        public TarantulaThreatPostureGoal(TseladoniaEntity pTarantulae, Mob pMob) {
            // Builds the melee goal with a speed modifier of 0.0. The flag passed last is false.
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Starts only when the current target is a Player and health is above 10. Below that,
            // PanicGoal and the other goals are left to act.
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            // Stops as soon as health falls to 10 or below, even while the base goal would
            // continue.
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            // For a target with m_20205_ of 0.6, attackReach is 4.6. Squared distances up to 4.6
            // take the strike branch, up to 27.6 only the posture, and beyond that the flag clears.
            double attackReach = this.m_6639_(pEnemy);
            // Within reach, and only when m_25564_ allows it, the goal calls m_25563_ before the
            // strike so the check starts over. The threat flag is also raised.
            if (pDistToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(pEnemy);

                this.tarantulae.setIsThreatened(true);
            } else if (pDistToEnemySqr <= attackReach * 6.0D) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }

                // While m_25565_ is at 10 or less, the posture flag is reasserted on each call.
                if (this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            } else {
                // Beyond the band, m_25563_ is still called and the posture flag is dropped.
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }

        }

        public void m_8041_() {
            // Clears the flag before the base stop runs, so the threat animation ends whenever the
            // goal ends, by any path.
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return 4.0F + pAttackTarget.m_20205_();
        }
    }

    /**
     * Converts the ground where the spider stands into webbed blocks. A random gate at start makes
     * this rare, and a countdown times the conversion to the webbing animation.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final TseladoniaEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, TseladoniaEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claiming MOVE, LOOK and JUMP keeps the spider still for the length of the webbing
            // animation.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // m_188503_(n) returns a value from 0 to n-1, so the goal passes this gate with a 1 in
            // 50 chance per check when m_6162_ is true, and 1 in 1000 otherwise.
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // blockPos2 is blockpos passed through m_175288_ with m_20186_ truncated to an
                // int. This position is where the Trapdoor_Oak check below looks.
                BlockPos blockPos2 = blockpos.m_175288_((int) this.mob.m_20186_());

                // The conditions match, in order, the first four conversion branches in m_8037_. A
                // spot that passes here normally still matches when the countdown fires.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_49999_) && !this.level.m_8055_(blockPos2).m_60713_(ModBlocks.Trapdoor_Oak.get())) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else {
                    return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
                }
            }
        }

        public void m_8056_() {
            // The countdown starts at m_183277_(40). m_8045_ keeps the goal alive until it reaches
            // 0.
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
            return this.webAnimationTick > 0;
        }

        public void m_8037_() {
            // If m_183277_ returned its argument unchanged, the counter would run 39, 38, and so
            // on. The block change would then happen on the 36th call, and four more calls would
            // follow before the goal ends.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);

            this.tarantulae.setIsWebbing(true);
            // If the blocks have changed since m_8036_ and no branch matches at this tick, nothing
            // is converted. The goal simply runs down, and m_8041_ clears the flag.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                BlockPos blockPos2 = blockpos.m_175288_((int) this.mob.m_20186_());
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The mob-griefing event decides only whether the block is changed. The
                    // webbing flag is cleared and m_8035_ is called in every case.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }

                    this.tarantulae.setIsWebbing(false);
                    mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_49999_) && !this.level.m_8055_(blockPos2).m_60713_(ModBlocks.Trapdoor_Oak.get())) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_49999_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Trapdoor_Oak.get().m_49966_(), 2);
                    }

                    this.tarantulae.setIsWebbing(false);
                    mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_49999_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_49999_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Trapdoor_Oak.get().m_49966_(), 2);
                    }

                    this.tarantulae.setIsWebbing(false);
                    mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }

                    this.tarantulae.setIsWebbing(false);
                    mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50493_.m_49966_()));
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }

                    this.tarantulae.setIsWebbing(false);
                    mob.m_8035_();
                }

            }
        }
    }
    /**
     * Keeps an adult spider with no egg 10 blocks away from other tarantulas, using 1.5 as both
     * the walk and sprint speed modifiers.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final TseladoniaEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, TseladoniaEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            // The spider's own checks come before super, so the base search runs only for spiders
            // with no egg whose m_6162_ is false.
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
    }

    /**
     * Searches 16 blocks for a sand block with a free block above it. On arrival it counts ticks,
     * then places an egg sac there.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final TseladoniaEntity tarantulae;

        TarantulaLayEggGoal(TseladoniaEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // Needs an egg and m_6162_ false before the base block search is run.
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Nothing is counted while m_20069_ is true or before m_25625_ reports arrival. The
            // count therefore pauses rather than resets.
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // On the first tick at the spot, the counter is 0, so setLayingEgg(true) sets it
                // to 1, and the increment below makes it 2. On later ticks, it holds n on the nth
                // tick when checked here. If m_183277_(200) gave 200, the sac would be placed on
                // the 201st tick.
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);

                    // Places the sac on the same neighbour of f_25602_ that m_6465_ required to
                    // pass m_46859_. m_188503_(4) + 1 gives EGGS a value from 1 to 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Tseladonia.get().m_49966_().m_61124_(Egg_Sac_Tseladonia.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // setLayingEgg(false) has already reset the counter to 0, so the increment
                    // below is skipped and m_8045_ ends the goal now that HAS_EGG is false.
                    this.tarantulae.m_27601_(5000);
                }

                if (this.tarantulae.isLayingEgg()) {
                    ++this.tarantulae.layEggCounter;
                }
            }

        }

        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            // A target is valid when the position above it passes m_46859_ and
            // Egg_Sac_Tseladonia.isSand accepts the target itself.
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Tseladonia.isSand(pLevel, pPos);
        }
    }

    /**
     * Breeding here spawns no offspring directly. It marks this spider as carrying an egg, and the
     * egg sac later placed by TarantulaLayEggGoal takes the place of a spawned child.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final TseladoniaEntity tarantulae;

        TarantulaBreedingGoal(TseladoniaEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            // A spider that already carries an egg cannot breed again until it has laid.
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        protected void breed() {
            ServerPlayer serverplayer = this.animal.m_27592_();
            // Stats and triggers are credited to this animal's player, and to the partner's player
            // only when the first is null.
            if (this.partner != null && serverplayer == null && this.partner.m_27592_() != null) {
                serverplayer = this.partner.m_27592_();
            }

            if (serverplayer != null) {
                serverplayer.m_36220_(Stats.f_12937_);
                if (this.partner != null) {
                    CriteriaTriggers.f_10581_.m_147278_(serverplayer, this.animal, this.partner, null);
                }
            }

            // Only this spider receives the egg flag. The partner's flag is left unchanged.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // When game rule f_46135_ is enabled, an experience orb worth 1 to 7 is spawned at the
            // animal's position.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));


            }

        }
    }

    /**
     * The checks run in priority order: moving, then webbing, then threatened, then idle. A
     * walking spider therefore shows the walk animation even while a flag is set. Only the webbing
     * animation plays once instead of looping, and every branch keeps the controller playing.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (event.isMoving() ) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        }
        if (this.isWebbing()) {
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
        // Registers a single controller named "controller" with a transition length of 0, which
        // calls predicate on each animation update.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }
}
