// Stand-in for Minecraft's MobEffects (not the game): the vanilla effects the mod names, each a plain MobEffect.
package net.minecraft.world.effect;

public class MobEffects {
    /** Slowness. */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Mining fatigue. */
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Strength. */
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** Instant health. */
    public static final MobEffect f_19601_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** Instant damage. */
    public static final MobEffect f_19602_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Nausea. */
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Regeneration. */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** Blindness. */
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Hunger. */
    public static final MobEffect f_19612_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Weakness. */
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Poison. */
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Wither. */
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Bad luck. */
    public static final MobEffect f_19590_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Bad omen. */
    public static final MobEffect f_19594_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    /** Darkness. */
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
}
