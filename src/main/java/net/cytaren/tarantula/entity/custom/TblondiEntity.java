/*
 * Defines a tarantula mob that envenoms whatever it hits, webs over grass and dirt, carries an egg
 * after breeding and later places an egg-sac block, with its GeckoLib animation chosen from synced
 * boolean flags. Nested goal classes set a flag (webbing, kicking, threat posture, laying) while
 * they run and clear it when they stop, and the animation predicate reads those flags back to pick
 * a clip. Breeding sets HAS_EGG, which blocks further breeding and same-kind avoidance and enables
 * the lay-egg goal; placing the sac clears it again. HAS_EGG is the only flag read back when the
 * entity is loaded from its tag.
 */
package net.cytaren.tarantula.entity.custom;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Tblondi;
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

public class TblondiEntity extends TarantulaEntity implements IAnimatable {

    /**
     * Five boolean flags registered in SynchedEntityData so that values set by goals on the server
     * reach clients, where the animation predicate reads them.
     */
    private static final EntityDataAccessor<Boolean> LAYING_EGG = SynchedEntityData.m_135353_(TblondiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_EGG = SynchedEntityData.m_135353_(TblondiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_THREATENED = SynchedEntityData.m_135353_(TblondiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WEBBING = SynchedEntityData.m_135353_(TblondiEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KICKING = SynchedEntityData.m_135353_(TblondiEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Writes all five flags under the keys shown; the key for the laying flag starts in lower
     * case, unlike the others.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound)
    {
        super.m_7380_(compound);
        compound.m_128379_("HasEgg", this.hasEgg());
        compound.m_128379_("IsThreatened", this.isThreatened());
        compound.m_128379_("IsWebbing", this.isWebbing());
        compound.m_128379_("IsKicking", this.isKicking());
        compound.m_128379_("isLayingEgg", this.isLayingEgg());
    }

    /**
     * Restores only HasEgg, so a spider saved while carrying an egg still runs the lay-egg goal
     * after loading; the other four flags keep the false starting values set in m_8097_.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compound)
    {
        super.m_7378_(compound);
        this.setHasEgg(compound.m_128471_("HasEgg"));
    }

    /**
     * Each flag accessor is given false as its starting value after the parent's entries; the
     * accessors are read by the getters below and by the tarantula target filter in m_8099_.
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
     * Counts ticks spent laying: setLayingEgg puts it at 1 or 0, and the lay-egg goal increments
     * it while the laying flag is on and compares it with the laying delay.
     */
    int layEggCounter;

    public TblondiEntity(EntityType<? extends Animal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Envenomation is applied only when the parent's attack returns true and the target is a
     * LivingEntity. Duration is seconds times 20 ticks at amplifier 0: NORMAL gives 7 * 20 = 140
     * ticks, HARD gives 15 * 20 = 300; any other difficulty leaves 0 and no effect is added.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (super.m_7327_(pEntity)) {
            if (pEntity instanceof LivingEntity livingentity) {
                int envenomSeconds = 0;
                if (this.f_19853_.m_46791_() == Difficulty.NORMAL) {
                    envenomSeconds = 7;
                } else if (this.f_19853_.m_46791_() == Difficulty.HARD) {
                    envenomSeconds = 15;
                }
                if (envenomSeconds > 0) {
                    livingentity.m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), envenomSeconds * 20, 0), this);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds on the Animal base attribute builder and overrides four attribute values; the builder
     * result is returned for registration elsewhere.
     */
    public static AttributeSupplier setAttributes(){
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_,25.0D)
                .m_22268_(Attributes.f_22281_,3.5D)
                .m_22268_(Attributes.f_22283_,2.0D)
                .m_22268_(Attributes.f_22279_,0.2F)
                .m_22265_();
    }

    /**
     * Lower priority numbers win in each selector, so floating and breeding (1) come before
     * webbing, hair kicking and the player-targeting DefensiveGoal (2). Goals sharing a number
     * compete in the order they were added.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new TarantulaLayEggGoal(this, 1.0));
        this.f_21345_.m_25352_(1, new TarantulaBreedingGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new TarantulaWebGoal(this, this));
        this.f_21345_.m_25352_(2, new TarantulaHairKickingGoal(this, this));
        this.f_21345_.m_25352_(4, new TarantulaThreatPostureGoal(this, this));
        this.f_21345_.m_25352_(2, new TblondiEntity.DefensiveGoal());
        this.f_21345_.m_25352_(3, new TarantulaSameAvoidGoal(this, TarantulaEntity.class, 10.0F, 1.5, 1.5, this));
        this.f_21345_.m_25352_(4, new LeapAtTargetGoal(this, 0.5F));
        // Walks toward Webbed_Dirt, the block the web goal lays down, searching a horizontal range
        // of 30 and vertical range of 10 at speed 1.5.
        this.f_21345_.m_25352_(5, new MoveToBlockGoal(this, 1.5D, 30, 10) {
            @Override
            protected boolean m_6465_(@NotNull LevelReader levelReader, @NotNull BlockPos blockPos) {
                return levelReader.m_8055_(blockPos).m_60713_(ModBlocks.Webbed_Dirt.get());
            }
        });
        this.f_21345_.m_25352_(6, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(7, new FleeSunGoal(this, 1));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(10, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Another tarantula becomes a target only if its HAS_EGG flag is false and neither it nor
        // this spider passes m_6162_; a spider carrying an egg is skipped this way.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, TarantulaEntity.class, 5, true, false, target -> !target.m_20088_().m_135370_(HAS_EGG) && !target.m_6162_() && !this.m_6162_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Frog.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Endermite.class, true));
        // Cows, pigs and sheep are targeted only when they pass m_6162_, unlike the small prey
        // above, which is targeted unconditionally.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Cow.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Pig.class, 5, true, false, LivingEntity::m_6162_));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Sheep.class, 5, true, false, LivingEntity::m_6162_));
    }

    /**
     * Always spawns a new Tblondi regardless of the partner passed in; the breeding goal below
     * does not call it, as it sets HAS_EGG instead.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob mob) {
        return ModEntityTypes.Tblondi.get().m_20615_(serverLevel);
    }

    /**
     * Liko is the only item accepted here.
     */
    @Override
    public boolean m_6898_(ItemStack pStack) {
        return pStack.m_41720_() == ModItems.Liko.get();
    }

    /**
     * After the parent's handling, a TblondiMolt item is dropped once, but only when this spider
     * does not pass m_6162_ and the checked game rule is on.
     */
    @Override
    protected void m_30232_() {
        super.m_30232_();
        if (!this.m_6162_() && this.f_19853_.m_46469_().m_46207_(GameRules.f_46135_)) {
            this.m_20000_(ModItems.TblondiMolt.get(), 1);
        }
    }

    /**
     * The parent's motion-multiplier handling runs for every block state except Blocks.f_50033_,
     * which is skipped, so that one block leaves the spider's motion unchanged.
     */
    @Override
    public void m_7601_(BlockState pState, @NotNull Vec3 pMotionMultiplier) {
        if (!pState.m_60713_(Blocks.f_50033_)) {
            super.m_7601_(pState, pMotionMultiplier);
        }
    }

    /**
     * Formatting codes are stripped from the display name before a lower-cased substring check, so
     * a name such as "My Hedgehog" matches through "hedge"; a name that strips to null returns
     * false.
     */
    public boolean isHedge(){
        String name = ChatFormatting.m_126649_(this.m_7755_().getString());
        return name != null && (name.toLowerCase().contains("hedge") || name.toLowerCase().contains("hedhog") || name.toLowerCase().contains ("hegog"));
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

    void setHasEgg(boolean pHasEgg) {
        this.f_19804_.m_135381_(HAS_EGG, pHasEgg);
    }

    void setIsKicking(boolean pIsKicking) {
        this.f_19804_.m_135381_(IS_KICKING, pIsKicking);
    }

    void setIsThreatened(boolean pIsThreatening) {
        this.f_19804_.m_135381_(IS_THREATENED, pIsThreatening);
    }

    void setIsWebbing(boolean pIsWebbing) {
        this.f_19804_.m_135381_(IS_WEBBING, pIsWebbing);
    }

    /**
     * Starting to lay sets the counter to 1, ending sets it to 0, so the counter and the synced
     * flag always change together.
     */
    void setLayingEgg(boolean pIsLayingEgg) {
        this.layEggCounter = pIsLayingEgg ? 1 : 0;
        this.f_19804_.m_135381_(LAYING_EGG, pIsLayingEgg);
    }

    /**
     * Targets players with a check interval of 3, requiring sight and reach and no extra filter.
     */
    class DefensiveGoal extends NearestAttackableTargetGoal<Player> {
        public DefensiveGoal() {
            super(TblondiEntity.this, Player.class, 3, true, true, null);
        }

        public boolean m_8036_() {
            // A spider passing m_6162_ never starts this goal; otherwise the parent decides.
            if (TblondiEntity.this.m_6162_()) return false;
            else return super.m_8036_();
        }

        /**
         * Overrides the parent's distance hook with a fixed 3.0 in place of any attribute-based
         * value.
         */
        protected double m_7623_() {
            return 3.0D;
        }
    }

    /**
     * Uses the melee goal's timing and reach bands to apply ITCHYHAIRS and show the kicking
     * animation, with a speed modifier of 0.0 passed to the parent.
     */
    static class TarantulaHairKickingGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final TblondiEntity tarantulae;
        public Level level;

        public TarantulaHairKickingGoal(Mob pMob, TblondiEntity pTarantulae) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Starts only while the target is a Player and m_21223_ is above 18; continuing needs only
         * above 15, so once begun it keeps going between 15 and 18.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 18.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 15.0F;
        }

        /**
         * Reach is compared against the squared distance. With a target width of 0.6, attackReach
         * is 4.6 and 4.6 * 13 = 59.8, about 7.7 blocks.
         */
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReach = this.m_6639_(pEnemy);
            // When the attack timer is ready, m_25563_ is called and the target gets ITCHYHAIRS
            // for 230 ticks (11.5 seconds) at amplifier 1; m_7327_ is never called, so this goal
            // inflicts no envenomation.
            if (pDistToEnemySqr <= attackReach * 13.0D && this.m_25564_()) {
                this.m_25563_();
                pEnemy.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), 230, 1), this.mob);
                this.tarantulae.setIsKicking(true);
            } else if (pDistToEnemySqr <= attackReach * 13.0D) {
                if (m_25564_()) {
                    m_25563_();
                    this.tarantulae.setIsKicking(true);
                }
                // Inside the band the kicking flag stays on while m_25565_ is 10 or less, keeping
                // the animation running between effect applications.
                if (m_25565_() <= 10) this.tarantulae.setIsKicking(true);
            } else {
                // Leaving the band clears the flag so the animation predicate falls through to
                // another clip.
                this.m_25563_();
                this.tarantulae.setIsKicking(false);
            }
        }

        /**
         * The flag is cleared before the parent stops, so no kicking animation lingers after the
         * goal ends.
         */
        public void m_8041_() {
            this.tarantulae.setIsKicking(false);
            super.m_8041_();
        }

        /**
         * Used both for the squared-distance bands in m_6739_ and by the parent; for a 0.6-wide
         * target it returns 4.6.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return (4.0F + pAttackTarget.m_20205_());
        }
    }

    /**
     * Same shape as the hair-kicking goal. The direct hit reach is attackReach alone (4.6 gives
     * about 2.1 blocks); the posture reach is attackReach * 6 (27.6 gives about 5.3 blocks).
     */
    static class TarantulaThreatPostureGoal extends MeleeAttackGoal {
        private final Mob mob;
        private final TblondiEntity tarantulae;

        public TarantulaThreatPostureGoal(TblondiEntity pTarantulae, Mob pMob) {
            super((PathfinderMob) pMob, 0.0D, false);
            this.mob = pMob;
            this.tarantulae = pTarantulae;
        }

        /**
         * Starts and continues only while m_21223_ stays above 10, a lower bar than hair kicking,
         * and only against a Player target.
         */
        public boolean m_8036_() {
            return this.mob.m_5448_() instanceof Player && this.mob.m_21223_() > 10.0F;
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.m_21223_() > 10.0F;
        }

        /**
         * Only the inner band calls m_7327_, so envenomation from posture needs the target within
         * attackReach of squared distance.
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
                // Same as in hair kicking: the threat flag stays on while m_25565_ is 10 or less.
                if (this.m_25565_() <= 10) this.tarantulae.setIsThreatened(true);
            } else {
                this.m_25563_();
                this.tarantulae.setIsThreatened(false);
            }
        }

        /**
         * Clears the threat flag before the parent stops so the animation does not stay in
         * posture.
         */
        public void m_8041_() {
            this.tarantulae.setIsThreatened(false);
            super.m_8041_();
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            return (4.0F + pAttackTarget.m_20205_());
        }
    }

    /**
     * Randomly picks moments to spin web: a short timed animation ending in tall grass being
     * removed or grass or dirt below being turned into Webbed_Dirt.
     */
    static class TarantulaWebGoal extends Goal {
        private static final Predicate<BlockState> IS_TALL_GRASS = BlockStatePredicate.m_61287_(Blocks.f_50034_);
        private final Mob mob;
        private final Level level;
        private int webAnimationTick;
        private final TblondiEntity tarantulae;

        public TarantulaWebGoal(Mob pMob, TblondiEntity pTarantulae) {
            this.mob = pMob;
            this.level = pMob.f_19853_;
            this.tarantulae = pTarantulae;
            // Claiming MOVE, LOOK and JUMP keeps other goals needing those flags from running
            // while the spider webs.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        public boolean m_8036_() {
            // Rolls 1 in 50 per check for a spider passing m_6162_ and 1 in 1000 otherwise; only a
            // roll of 0 goes on to the block checks.
            if (this.mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) != 0) {
                return false;
            } else {
                BlockPos blockpos = this.mob.m_20183_();
                // Succeeds if the block at the feet matches IS_TALL_GRASS, or the block below is
                // f_50440_ or f_50493_; these are the same three cases m_8037_ acts on.
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    return true;
                } else if (this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50440_)) {
                    return true;
                } else return this.level.m_8055_(blockpos.m_7495_()).m_60713_(Blocks.f_50493_);
            }
        }

        public void m_8056_() {
            // The countdown is set through m_183277_, so m_8037_ compares against m_183277_(4) in
            // the same units.
            this.webAnimationTick = this.m_183277_(40);
            this.level.m_7605_(this.mob, (byte) 10);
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
            // The decrement is clamped at 0; m_8045_ ends the goal once it reaches 0, and the flag
            // is set again each tick so it stays on until then.
            this.webAnimationTick = Math.max(0, this.webAnimationTick - 1);
            this.tarantulae.setIsWebbing(true);
            // The countdown drops by exactly 1 per tick, so this branch runs once per web attempt.
            // If the block has changed since m_8036_ and none of the three cases match, nothing is
            // placed and the goal simply runs out.
            if (this.webAnimationTick == this.m_183277_(4)) {
                BlockPos blockpos = this.mob.m_20183_();
                BlockPos belowPos = blockpos.m_7495_();
                if (IS_TALL_GRASS.test(this.level.m_8055_(blockpos))) {
                    // Removing the grass is gated by the Forge mob-griefing event, but the flag
                    // and m_8035_ below run either way, so the animation ends even when griefing
                    // is denied.
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        this.level.m_46961_(blockpos, false);
                    }
                    this.tarantulae.setIsWebbing(false);
                    this.mob.m_8035_();
                } else if (this.level.m_8055_(belowPos).m_60713_(Blocks.f_50440_)) {
                    if (ForgeEventFactory.getMobGriefingEvent(this.level, this.mob)) {
                        // The level event carries the replaced block's state id, then the block
                        // below becomes Webbed_Dirt with update flag 2.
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
     * Avoidance of other tarantulas within 10 blocks at speed 1.5 is skipped while carrying an egg
     * or while passing m_6162_.
     */
    static class TarantulaSameAvoidGoal extends AvoidEntityGoal {
        private final TblondiEntity tarantulae;

        public TarantulaSameAvoidGoal(PathfinderMob pMob, Class pEntityClassToAvoid, float pMaxDistance, double pWalkSpeedModifier, double pSprintSpeedModifier, TblondiEntity tarantulae) {
            super(pMob, pEntityClassToAvoid, pMaxDistance, pWalkSpeedModifier, pSprintSpeedModifier);
            this.tarantulae = tarantulae;
        }

        public boolean m_8036_() {
            return !this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

    }

    /**
     * Walks to a valid target block within range 16 and, once m_25625_ holds out of water, counts
     * laying ticks before placing an Egg_Sac_Tblondi above that block.
     */
    static class TarantulaLayEggGoal extends MoveToBlockGoal {
        private final TblondiEntity tarantulae;

        TarantulaLayEggGoal(TblondiEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier, 16);
            this.tarantulae = pTarantulae;
        }

        /**
         * Requires an egg and a spider that does not pass m_6162_; continuing also needs the egg,
         * so placing the sac ends the goal.
         */
        public boolean m_8036_() {
            return this.tarantulae.hasEgg() && !this.tarantulae.m_6162_() && super.m_8036_();
        }

        public boolean m_8045_() {
            return super.m_8045_() && this.tarantulae.hasEgg();
        }

        public void m_8037_() {
            super.m_8037_();
            BlockPos blockpos = this.tarantulae.m_20183_();
            if (!this.tarantulae.m_20069_() && this.m_25625_()) {
                // Example: the first qualifying tick sees 0, sets laying (counter 1) and the
                // increment below makes it 2; later ticks add 1 each until the counter exceeds
                // m_183277_(200).
                if (this.tarantulae.layEggCounter < 1) {
                    this.tarantulae.setLayingEgg(true);
                } else if (this.tarantulae.layEggCounter > this.m_183277_(200)) {
                    Level level = this.tarantulae.f_19853_;
                    level.m_5594_(null, blockpos, SoundEvents.f_12486_, SoundSource.BLOCKS, 0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    // The sac goes on the block above the goal's target position f_25602_, not at
                    // the spider's own position, with EGGS set to nextInt(4) + 1, a value from 1
                    // to 4, and update flag 3.
                    level.m_7731_(this.f_25602_.m_7494_(), ModBlocks.Egg_Sac_Tblondi.get().m_49966_().m_61124_(Egg_Sac_Tblondi.EGGS, this.tarantulae.f_19796_.m_188503_(4) + 1), 3);
                    this.tarantulae.setHasEgg(false);
                    this.tarantulae.setLayingEgg(false);
                    // setLayingEgg(false) has already reset the counter to 0 and, with the flag
                    // off, the increment below no longer runs.
                    this.tarantulae.m_27601_(5000);
                }
                // Runs after the branches, so it also counts the tick on which laying began.
                if(tarantulae.isLayingEgg()) tarantulae.layEggCounter++;
            }
        }

        /**
         * A position qualifies when the block above passes m_46859_ and Egg_Sac_Tblondi.isSand
         * accepts the position itself; the sac is later placed in that upper block.
         */
        @Override
        protected boolean m_6465_(LevelReader pLevel, BlockPos pPos) {
            return pLevel.m_46859_(pPos.m_7494_()) && Egg_Sac_Tblondi.isSand(pLevel, pPos);
        }
    }

    /**
     * Ends a mating by giving this spider an egg rather than spawning offspring, and refuses to
     * start while an egg is already carried.
     */
    static class TarantulaBreedingGoal extends TarantulaBreedGoal {
        private final TblondiEntity tarantulae;

        TarantulaBreedingGoal(TblondiEntity pTarantulae, double pSpeedModifier) {
            super(pTarantulae, pSpeedModifier);
            this.tarantulae = pTarantulae;
        }

        public boolean m_8036_() {
            return super.m_8036_() && !this.tarantulae.m_6162_() && !this.tarantulae.hasEgg();
        }

        /**
         * The credited player is this animal's m_27592_ result, or the partner's when that is
         * null; the stat and criterion are awarded only when one is found, the criterion only with
         * a partner.
         */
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

            // Only this goal's own spider receives the egg; the partner gets m_27594_ called but
            // no HAS_EGG.
            this.tarantulae.setHasEgg(true);
            this.animal.m_27594_();
            this.partner.m_27594_();
            // The experience orb value is nextInt(7) + 1, so 1 to 7, and is spawned only while the
            // checked game rule is on.
            if (this.level.m_46469_().m_46207_(GameRules.f_46135_)) {
                this.level.m_7967_(new ExperienceOrb(this.level, this.animal.m_20185_(), this.animal.m_20186_(), this.animal.m_20189_(), this.animal.m_217043_().m_188503_(7) + 1));
            }
        }
    }

    /**
     * Checks run in a fixed order, so movement wins over every flag: a walking spider shows the
     * walk clip even while kicking. Webbing plays once, the other clips loop, and every path
     * returns CONTINUE.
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
        if (isKicking()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.kicking", true));
            return PlayState.CONTINUE;
        }
        if (isThreatened()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.threat", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.tarantula.idle", true));
        return PlayState.CONTINUE;
    }

    /**
     * A single controller with a transition length of 0 ticks drives every clip chosen by
     * predicate.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    public AnimationFactory getFactory() {
        return factory;
    }

    /**
     * The position and block are ignored; each step plays the same sound at volume 0.15 and pitch
     * 1.0.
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

    protected float m_6121_() {
        return 0.2F;
    }
}
