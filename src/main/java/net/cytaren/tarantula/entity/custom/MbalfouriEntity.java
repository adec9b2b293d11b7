/*
 * Defines a tarantula mob whose behaviour runs through four synced boolean flags (laying egg, has
 * egg, threatened, webbing), which the inner goal classes set and the animation predicate reads.
 * Breeding sets the egg flag, which lets the lay-egg goal walk to a spot passing
 * Egg_Sac_Mbalfouri.isSand and place an egg-sac block, clearing the flag again. The web goal
 * sometimes breaks the tall grass the spider stands in, or turns the block below into Webbed_Dirt,
 * and a MoveToBlockGoal then draws the spider towards Webbed_Dirt. Successful melee hits add the
 * ENVENOMATED effect on NORMAL and HARD difficulty.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Mbalfouri;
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

public class MbalfouriEntity extends TarantulaEntity implements IAnimatable {
    /**
     * Four boolean flags held in the entity's synced data; goals write them through the
     * package-private setters, and predicate() reads isWebbing and isThreatened to choose an
     * animation.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(MbalfouriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(MbalfouriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(MbalfouriEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(MbalfouriEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Writes all four flags into the tag under their own keys, after the parent's data.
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
     * Of the keys written by m_7380_, only HasEgg is read back here.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Registers each flag with a default of false; every accessor above must be defined here
     * before hasEgg() and the other getters or setters use it.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LAYING_EGG, false);
        this.f_19804_.m_135372_(IS_THREATENED, false);
        this.f_19804_.m_135372_(IS_WEBBING, false);
        this.f_19804_.m_135372_(HAS_EGG, false);
    }

    /**
     * Returned by getFactory() for the animation library.
     */
    private final AnimationFactory factory = new AnimationFactory(this);
    /**
     * Tick counter used by TarantulaLayEggGoal: setLayingEgg(true) sets it to 1,
     * setLayingEgg(false) sets it to 0, and the goal increments it while the flag is set. It is
     * not among the keys written by m_7380_.
     */
    int layEggCounter;
    public MbalfouriEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds venom only when the parent's attack returns true and the target is a LivingEntity; the
     * return value is always the parent's result.
     */
    @Override
    public boolean m_7327_ (@NotNull Entity target) {
        if (super.m_7327_(target)) {
            if(target instanceof LivingEntity) {
                // Stays 0 on any difficulty other than NORMAL or HARD, so no effect is applied
                // there.
                int envenomSeconds = 0;
                if(this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                }else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }
                // The duration is in ticks at 20 per second: on HARD, 15 * 20 = 300 ticks at
                // amplifier 0.
                if(envenomSeconds > 0) {
                    ((LivingEntity) target).m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(),envenomSeconds*20,0),this);
                }
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * Starts from Animal.m_21552_() and overrides four attribute base values before building the
     * supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22281_, 4)
                .m_22268_(Attributes.f_22283_, 2)
                .m_22268_(Attributes.f_22279_, 0.2F)
                .m_22265_();
    }

    /**
     * For each selector, lower numbers win when goals compete for the same flags. The first
     * selector holds movement and behaviour goals; the second holds targeting goals.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this,1));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this,1));
        this.f_21345_.m_25352_(2,new TarantulaWebGoal(this,this));
        this.f_21345_.m_25352_(2,new TarantulaThreatPostureGoal(this,this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks at speed 1.5 towards blocks within range that are Webbed_Dirt, so patches the web
        // goal creates attract the spider back.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5, false));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep become targets only when m_6162_ holds for them; the other five
        // prey classes are targeted without a filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    /**
     * Returns a fresh Mbalfouri from the entity type and ignores the partner.
     */
    @Override
    @Nullable
    public AgeableMob m_142606_ (@NotNull ServerLevel serverLevel, @NotNull AgeableMob partner) {
        return ModEntityTypes.Mbalfouri.get().m_20615_(serverLevel);
    }

    /**
     * Only ModItems.Liko counts as the breeding food.
     */
    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_41720_() == ModItems.Liko.get();
    }

    // Grown-up spiders leave a molt behind.
    @Override
    protected void m_30232_() {
        // The molt drop is skipped for an entity where m_6162_ holds and when game rule f_46135_
        // is off.
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_))
            this.m_20000_(ModItems.MbalfouriMolt.get(),1);
    }

    // Cobwebs don't slow this spider down.
    @Override
    public void m_7601_(BlockState state, @NotNull Vec3 motionMultiplier) {
        // Every other block state falls through to the parent's slowdown.
        if (!state.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(state, motionMultiplier);
        }
    }

    /**
     * Melee goal built with speed 0, so it does not chase the target; it keeps the spider in place
     * and toggles the threat pose depending on distance.
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final MbalfouriEntity tarantulae;
        public TarantulaThreatPostureGoal(MbalfouriEntity owner, Mob attacker) {
            super((PathfinderMob) attacker, 0, false);
            this.mob = attacker;
            this.tarantulae = owner;
        }

        /**
         * Starts only when the current target is a Player and health is above 10.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10F;
        }

        /**
         * Stops as soon as health drops to 10 or below, even while the parent goal would continue.
         */
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10F;
        }

        /**
         * Three distance bands relative to the reach from m_6639_: inside it, an attack is made
         * when m_25564_() holds; up to six times it, the pose is shown; beyond that, the pose is
         * cleared. For a target where m_20205_() returns 0.6, the reach is 4.6 and the middle band
         * ends at 27.6.
         */
        @Override
        protected void m_6739_(@NotNull LivingEntity enemy, double distToEnemySqr) {
            double attackReach = this.m_6639_(enemy);
            if (distToEnemySqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                this.mob.m_7327_(enemy);
                this.tarantulae.setIsThreatened(true);
            }else if(distToEnemySqr <= attackReach * 6) {
                if (this.m_25564_()) {
                    this.tarantulae.setIsThreatened(true);
                    this.m_25563_();
                }
                // Keeps the pose raised while m_25565_() is 10 or less, even on ticks when
                // m_25564_() is false.
                if(this.m_25565_() <= 10) {
                    this.tarantulae.setIsThreatened(true);
                }
            }else {
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }
        }

        /**
         * Clears the flag before the parent stop so the threat animation ends whenever the goal
         * ends, whatever the band.
         */
        @Override
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }


        /**
         * Reach is a fixed 4 plus the target's m_20205_() value.
         */
        protected double m_6639_(LivingEntity target) {
            return 4F + target.m_20205_();
        }
    }

    /**
     * Short timed goal that makes the spider pause and web the spot it stands on; its MOVE, LOOK
     * and JUMP flags keep it from running alongside other goals using those flags.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final MbalfouriEntity tarantulae;
        public TarantulaWebGoal(Mob mobIn, MbalfouriEntity owner){
            this.mob = mobIn;
            this.level = mobIn.f_19853_;
            this.tarantulae = owner;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }
        /**
         * m_188503_(n) returns 0 with chance 1 in n, so a spider where m_6162_ holds tries about 1
         * in 50 checks and others about 1 in 1000. Only then is the position tested: tall grass at
         * the spider's own block first, then Blocks.f_50440_ or Blocks.f_50493_ directly below.
         */
        public boolean m_8036_() {
            if (this.mob.m_217043_().m_188503_(this.mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            }else {
                BlockPos blockpos = this.mob.m_20183_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                }else if(this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)){
                    return true;
                }else if(this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Starts the countdown that m_8045_ and m_8037_ rely on and raises the webbing flag for
         * the animation.
         */
        public void m_8056_() {
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte)10);
            this.tarantulae.setIsWebbing(true);
            this.mob.m_21573_().m_26573_();
        }

        /**
         * Resets the countdown and clears the flag, so a goal stopped early does not leave the
         * animation running.
         */
        public void m_8041_() {
            this.webAnimationTick = 0;
            this.tarantulae.setIsWebbing(false);
        }

        public boolean m_8045_() {
            return this.webAnimationTick > 0;
        }

        /**
         * Counts down without going below 0; the goal ends when it reaches 0 through m_8045_.
         */
        public void m_8037_() {
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The block change fires once, on the tick the countdown equals m_183277_(4), and
            // tests the blocks again in the same order as m_8036_, since the spider may have
            // moved.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // The griefing event gates only the block change; the flag is cleared and
                    // m_8035_ is called in every branch that matched a block.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }else if(this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)){
                    if(ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46796_(2001, belowPos, Block.m_49956_(Blocks.f_50440_.m_49966_()));
                        // Replaces the block below with Webbed_Dirt, which is what the
                        // MoveToBlockGoal registered in m_8099_ looks for.
                        this.level.m_7731_(belowPos, ModBlocks.Webbed_Dirt.get().m_49966_(), 2);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                }else if(this.level.m_8055_(belowPos).m_60713_(Blocks.f_50493_)){
                    if(ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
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
     * Walks to a block within 16 that passes m_6465_, waits there for a counted delay, then places
     * an egg sac above that block.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final MbalfouriEntity tarantulae;
        TarantulaLayEggGoal(MbalfouriEntity owner, double speedModifier) {
            super(owner, speedModifier, 16);
            this.tarantulae = owner;
        }
        /**
         * Needs the egg flag from breeding, and m_6162_ false, before the parent's block search
         * even runs.
         */
        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }
        /**
         * Ends as soon as the egg has been laid, because setHasEgg(false) is called when the sac
         * is placed.
         */
        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }
        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            // Counting only happens while m_20069_() is false and m_25625_() holds. On the first
            // such tick the counter is 0, so setLayingEgg(true) sets it to 1 and the increment
            // below makes it 2; each later tick adds one until it passes m_183277_(200).
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                if(this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes above the target block f_25602_, with its EGGS property set to
                    // m_188503_(4) + 1, giving 1 to 4.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Mbalfouri.get().m_49966_().m_61124_(Egg_Sac_Mbalfouri.EGGS, tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    // Also resets layEggCounter to 0 through setLayingEgg, so the next egg starts
                    // counting from scratch.
                    this.tarantulae.setLayingEgg(false);
                    this.tarantulae.m_27601_(5000);
                }

                if(this.tarantulae.isLayingEgg()) {
                    this.tarantulae.layEggCounter++;
                }
            }
        }

        /**
         * A target is valid only if m_46859_ holds for the block above it, where the sac will be
         * placed, and Egg_Sac_Mbalfouri.isSand accepts the position.
         */
        protected boolean m_6465_(LevelReader levelReader, BlockPos pos) {
            return levelReader.m_46859_(pos.m_7494_()) && Egg_Sac_Mbalfouri.isSand(levelReader, pos);
        }
    }

    /**
     * Breeding goal that gives this spider an egg to lay instead of spawning offspring.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final MbalfouriEntity tarantulae;

        TarantulaBreedingGoal(MbalfouriEntity owner, double speedModifier) {
            super(owner, speedModifier);
            this.tarantulae = owner;
        }

        /**
         * Won't start for an entity where m_6162_ holds, or while an egg is still waiting to be
         * laid, so one spider carries at most one egg.
         */
        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        /**
         * Spawns no offspring itself: it sets the egg flag, which lets TarantulaLayEggGoal start.
         * The player credited with the stat and trigger is this animal's m_27592_(), or the
         * partner's when this one has none.
         */
        @Override
        protected void breed() {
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
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // The orb is worth m_188503_(7) + 1, so 1 to 7, and is only spawned when game rule
            // f_46135_ is on.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }
    /**
     * Checked in a fixed order: moving beats webbing, webbing beats the threat pose, and idle is
     * the fallback. Every branch returns CONTINUE, and only the webbing animation is set not to
     * loop.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event){
        if(event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.walk", true));
            return PlayState.CONTINUE;
        } else if (this.isWebbing()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.webbing", false));
            return PlayState.CONTINUE;
        }else if(this.isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
            return PlayState.CONTINUE;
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
     * The setters only write the synced data; goals call them, and only setLayingEgg touches
     * another field.
     */
    void setHasEgg(boolean hasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, hasEgg);
    }
    void setIsThreatened(boolean threatened) {
        this.f_19804_.m_135381_(IS_THREATENED, threatened);
    }
    void setIsWebbing(boolean webbing) {
        this.f_19804_.m_135381_(IS_WEBBING, webbing);
    }

    /**
     * Ties the counter to the flag so TarantulaLayEggGoal always counts from 1 after starting and
     * from 0 after finishing.
     */
    void setLayingEgg(boolean layingEgg) {
        this.layEggCounter = layingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, layingEgg);
    }
    /**
     * One controller with a transition length of 0, driven each time by predicate().
     */
    public void registerControllers(AnimationData data){
        data.addAnimationController(new AnimationController(this, "controller",0, this::predicate));
    }
    @Override
    public AnimationFactory getFactory() {return this.factory;}

    /**
     * Plays the same sound at 0.15 and 1.0 whatever the pos and state.
     */
    @Override
    protected void m_7355_ (@NotNull BlockPos pos, @NotNull BlockState state) {
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_ () {
        return SoundEvents.f_12432_;
    }

    @Override
    protected SoundEvent m_7975_ (@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    @Override
    protected SoundEvent m_5592_ () {
        return SoundEvents.f_12433_;
    }

    /**
     * Returns a fixed 0.2 for every call.
     */
    @Override
    protected float m_6121_ () {
        return 0.2F;
    }
}
