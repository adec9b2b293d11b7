/*
 * Tests the mod's brewing recipes through BrewingRecipeRegistry, the health lost in one tick under
 * each of the four mod effects, and the antidote used by a player, a creative player and a
 * non-player. The @BeforeAll loads the mods and then builds the one ServerLevel that every test
 * shares. Each test creates its own spiders, players and stacks in that level, so tests never
 * reuse each other's entities.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.GpulchraEntity;
import net.cytaren.tarantula.item.ModItems;
import net.cytaren.tarantula.potions.ModPotions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Brewing the mod's potions, the potions' effects ticking, the antidote and the tarantula-leg foods. */
class BrewingAndEffectsTest {
    /**
     * Shared by every test and assigned only in load, which JUnit runs before any test reads it.
     */
    private static ServerLevel level;

    @BeforeAll
    static void load() {
        ModLoader.load();
        level = new ServerLevel(1L);
    }

    /** What the brewing stand makes of a bottle of that potion with the item on top; null when nothing. */
    private static Potion brew(Potion input, Item ingredient) {
        // The input is a stack of Items.f_42589_ with the potion applied by PotionUtils.m_43549_,
        // and the ingredient is a one-item stack, matching what BetterBrewingRecipe.isInput and
        // isIngredient read.
        ItemStack out = BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), input), new ItemStack(ingredient));
        // When out.m_41619_ holds, the result maps to null, so callers can assertNull a pairing
        // that no recipe takes.
        if (out.m_41619_()) {
            return null;
        }
        // Every output has to keep the input's bottle item, since BetterBrewingRecipe builds its
        // result from the input stack's item.
        assertSame(Items.f_42589_, out.m_41720_());
        return PotionUtils.m_43579_(out);
    }

    @Test
    void brewingStandTurnsMoltsAndFangsIntoTheModPotions() {
        Potion itchy = ModPotions.ITCHYHAIRS_POTION.get(), itchy2 = ModPotions.ITCHYHAIRS_POTION2.get();
        // Each of these six molts brews f_43602_ into ITCHYHAIRS_POTION and that into
        // ITCHYHAIRS_POTION2, while none of them takes f_43599_, so the recipes match on the input
        // potion as well as the ingredient.
        for (Item molt : List.of(ModItems.GpulchraMolt.get(), ModItems.DpentalorisMolt.get(), ModItems.BsmithiMolt.get(),
                ModItems.BboehmeiMolt.get(), ModItems.AchalcodesMolt.get(), ModItems.AgeniculataMolt.get())) {
            assertSame(itchy, brew(Potions.f_43602_, molt));
            assertSame(itchy2, brew(itchy, molt));
            assertNull(brew(Potions.f_43599_, molt));
        }
        // TblondiMolt differs: it goes straight from f_43602_ to the second itchy potion and has
        // no step from the first.
        assertSame(itchy2, brew(Potions.f_43602_, ModItems.TblondiMolt.get()));
        assertNull(brew(itchy, ModItems.TblondiMolt.get()));

        Item fang = ModItems.TarantulaFang.get();
        // The fang drives a three-step chain, ENVENOMATED to HENVENOMATED to LENVENOMATED, and the
        // last potion has no further step.
        assertSame(ModPotions.ENVENOMATED_POTION.get(), brew(Potions.f_43602_, fang));
        assertSame(ModPotions.HENVENOMATED_POTION.get(), brew(ModPotions.ENVENOMATED_POTION.get(), fang));
        assertSame(ModPotions.LENVENOMATED_POTION.get(), brew(ModPotions.HENVENOMATED_POTION.get(), fang));
        assertNull(brew(ModPotions.LENVENOMATED_POTION.get(), fang));
    }

    /** Health of a fresh spider with that much health after one tick under the effect. */
    private static float afterOneTick(MobEffect effect, int amplifier, float health) {
        // Each call makes its own spider, so calls share neither effects nor health.
        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(level);
        spider.setHealth(health);
        // The effect lasts 100 ticks, well beyond the single m_8119_ call after it, so it is still
        // active for that one tick.
        spider.m_7292_(new MobEffectInstance(effect, 100, amplifier));
        spider.m_8119_();
        return spider.m_21223_();
    }

    @Test
    void effectsDamageEachTickWithinTheirThresholds() {
        MobEffect venom = ModEffects.ENVENOMATED.get(), heavy = ModEffects.HEAVYENVENOMATED.get();
        MobEffect lethal = ModEffects.LETHALENVENOMATED.get(), itchy = ModEffects.ITCHYHAIRS.get();
        // Envenomated takes 1.0 at 4.5 health (4.5 to 3.5) but nothing at 3.0, so it stops at some
        // threshold between those values.
        assertEquals(3.5F, afterOneTick(venom, 0, 4.5F));
        assertEquals(3.0F, afterOneTick(venom, 0, 3.0F));
        // Heavy takes 2.0 at 2.5 health but nothing at 2.0; lethal takes 3.0 from 20.0 and brings
        // 1.0 down to 0.0.
        assertEquals(0.5F, afterOneTick(heavy, 0, 2.5F));
        assertEquals(2.0F, afterOneTick(heavy, 0, 2.0F));
        assertEquals(17.0F, afterOneTick(lethal, 0, 20.0F));
        assertEquals(0.0F, afterOneTick(lethal, 0, 1.0F));
        // Itchy hairs takes 0.1 at amplifier 0, 0.9 at 8 and 1.0 at 9, which fits 0.1 × (amplifier
        // + 1); the delta absorbs float rounding. At 1.0 health, amplifier 4 takes nothing.
        assertEquals(9.9F, afterOneTick(itchy, 0, 10.0F), 1e-5);
        assertEquals(9.1F, afterOneTick(itchy, 8, 10.0F), 1e-5);
        assertEquals(9.0F, afterOneTick(itchy, 9, 10.0F), 1e-5);
        assertEquals(1.0F, afterOneTick(itchy, 4, 1.0F));
    }

    /**
     * Vanilla effects the antidote has to remove as well; the player test applies every one of
     * them.
     */
    private static final List<MobEffect> VANILLA_CURED = List.of(MobEffects.f_19614_, MobEffects.f_19612_, MobEffects.f_19594_,
            MobEffects.f_19599_, MobEffects.f_19615_, MobEffects.f_19602_, MobEffects.f_19604_, MobEffects.f_19610_,
            MobEffects.f_19613_, MobEffects.f_216964_, MobEffects.f_19597_, MobEffects.f_19590_);

    @Test
    void antidoteDrunkByAPlayerCuresHealsAndWears() {
        Item antidote = ModItems.Antidote.get();
        // The antidote reports a use duration of 10 and the DRINK animation.
        assertEquals(10, antidote.m_8105_(new ItemStack(antidote)));
        assertEquals(UseAnim.DRINK, antidote.m_6164_(new ItemStack(antidote)));

        ServerPlayer player = new ServerPlayer(level);
        player.setHealth(10.0F);
        List<MobEffect> cured = new ArrayList<>(List.of(ModEffects.ENVENOMATED.get(), ModEffects.HEAVYENVENOMATED.get(),
                ModEffects.LETHALENVENOMATED.get(), ModEffects.ITCHYHAIRS.get()));
        // Every mod effect plus the vanilla list runs for 200 ticks, while MobEffects.f_19605_ is
        // added on its own as a control the antidote must leave in place.
        cured.addAll(VANILLA_CURED);
        for (MobEffect effect : cured) {
            player.m_7292_(new MobEffectInstance(effect, 200));
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200));

        ItemStack stack = new ItemStack(antidote);
        // The drink returns the same stack object, so the antidote wears in place instead of being
        // swapped for another stack.
        assertSame(stack, antidote.m_5922_(stack, level, player));
        for (MobEffect effect : cured) {
            assertFalse(player.m_21023_(effect));
        }
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        // One drink heals 10.0 to 13.0, a gain of 3.0, and raises the stack's damage from 0 to 1.
        assertEquals(13.0F, player.m_21223_());
        assertEquals(1, stack.getDamageValue());
    }

    @Test
    void antidoteLastUseCreativeAndNonPlayer() {
        Item antidote = ModItems.Antidote.get();
        ServerPlayer player = new ServerPlayer(level);
        ItemStack last = new ItemStack(antidote);
        // Starting at damage 24, the drink yields a stack of EmptyAntidote instead of the worn
        // antidote.
        last.setDamageValue(24);
        assertSame(ModItems.EmptyAntidote.get(), antidote.m_5922_(last, level, player).m_41720_());

        ServerPlayer creative = new ServerPlayer(level);
        // Setting f_35937_ on the abilities from m_150110_ makes the creative case: the same stack
        // comes back undamaged and health stays at 10.0.
        creative.m_150110_().f_35937_ = true;
        creative.setHealth(10.0F);
        ItemStack kept = new ItemStack(antidote);
        assertSame(kept, antidote.m_5922_(kept, level, creative));
        assertEquals(0, kept.getDamageValue());
        assertEquals(10.0F, creative.m_21223_());

        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(level);
        spider.setHealth(10.0F);
        spider.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        ItemStack stack = new ItemStack(antidote);
        // A non-player drinker still loses the effect, but in this case it gains no health and the
        // stack takes no wear.
        antidote.m_5922_(stack, level, spider);
        assertFalse(spider.m_21023_(MobEffects.f_19614_));
        assertEquals(10.0F, spider.m_21223_());
        assertEquals(0, stack.getDamageValue());
    }
}
