/*
 * Tests urticating armour in combat and through its static helpers, the arachnid specialist's job
 * site, and where the sky structure starts. In the combat tests a zombie wears damageable chest
 * armour built by wearer and a Gpulchra spider bites it through m_7327_. The static helpers are
 * sampled with a seeded RandomSource to check hit rate, damage, duration and amplifier against the
 * enchantment level. The structure test decodes a SkyStructure from a map and asks for a
 * generation stub at two terrain heights.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.enchantment.ModEnchantments;
import net.cytaren.tarantula.enchantment.StringEntanglement;
import net.cytaren.tarantula.enchantment.UrticatingArmor;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.villager.ModVillagers;
import net.cytaren.tarantula.world.structure.ModStructures;
import net.cytaren.tarantula.world.structure.SkyStructure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ThornsEnchantment;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Urticating armour, the arachnid specialist villager, the music disc and the sky structure. */
class EnchantVillagerDiscStructureTest {

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** A zombie wearing damageable chest armour enchanted with urticating armour at that level. */
    private static Zombie wearer(Level level, int enchantLevel) {
        Zombie zombie = new Zombie(level);
        // Max damage 100, set through m_41503_, makes the chest piece damageable, so its wear
        // shows in getDamageValue.
        ItemStack chest = new ItemStack(new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().m_41503_(100)));
        chest.enchant(ModEnchantments.UrticatingArmor.get(), enchantLevel);
        zombie.setItemSlot(EquipmentSlot.CHEST, chest);
        return zombie;
    }

    @Test
    void aTarantulaBitingUrticatingArmourIsHurtAndItchesAndTheArmourWears() {
        ServerLevel level = new ServerLevel(1L);
        Zombie zombie = wearer(level, 3);
        ItemStack chest = zombie.getItemBySlot(EquipmentSlot.CHEST);
        LivingEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(level);
        // 45% a hit at level 3: drive bites until one triggers, healing both between bites.
        for (int i = 0; i < 200 && chest.getDamageValue() == 0; i++) {
            zombie.setHealth(20.0F);
            spider.setHealth(20.0F);
            assertTrue(spider.m_7327_(zombie));
        }
        // One trigger wears the armour by 2 and records the spider as the zombie's m_21188_.
        assertEquals(2, chest.getDamageValue());
        assertSame(spider, zombie.m_21188_());
        // The spider's damage, read as 20 minus its health, lies between 1 and 4; the itch has
        // amplifier 2 at level 3 and lasts 40 to 199 ticks.
        float counterDamage = 20.0F - spider.m_21223_();
        assertTrue(counterDamage >= 1.0F && counterDamage <= 4.0F, "counter damage " + counterDamage);
        MobEffectInstance itch = spider.getEffect(ModEffects.ITCHYHAIRS.get());
        assertNotNull(itch);
        assertEquals(2, itch.getAmplifier());
        assertTrue(itch.getDuration() >= 40 && itch.getDuration() < 200, "duration " + itch.getDuration());

        // The itch goes to the attacker passed in, also when no mob hurt the wearer before.
        LivingEntity attacker = ModEntityTypes.Gpulchra.get().m_20615_(level);
        // Level 7 always hits (hits[7] is 10000 of 10000 below), so one direct call is enough.
        ModEnchantments.UrticatingArmor.get().m_7675_(wearer(level, 7), attacker, 7);
        assertNotNull(attacker.getEffect(ModEffects.ITCHYHAIRS.get()));
    }

    @Test
    void onTheClientSideUrticatingArmourDoesNothing() {
        // This Level is built with true and serves as the client side; level 7 makes a hit
        // certain, so nothing happening reflects the side and not a missed roll.
        Level client = new Level(true, 1L);
        // From level 7 every roll would hit, so one bite settles it.
        Zombie zombie = wearer(client, 7);
        LivingEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(client);
        assertTrue(spider.m_7327_(zombie));
        assertEquals(0, zombie.getItemBySlot(EquipmentSlot.CHEST).getDamageValue());
        assertEquals(20.0F, spider.m_21223_());
        assertFalse(spider.m_21023_(ModEffects.ITCHYHAIRS.get()));
    }

    @Test
    void hitChanceDamageDurationAndAmplifierFollowTheLevel() {
        RandomSource random = RandomSource.create(42L);
        int[] hits = new int[8];
        for (int i = 0; i < 10000; i++) {
            for (int lvl = 0; lvl <= 7; lvl++) {
                // Over 10000 rolls per level, level 0 never hits, level 1 lands near 15%, level 3
                // near 45% and level 7 always. That fits 15% per level capped at 100%, for example
                // 3 × 15 = 45.
                hits[lvl] += UrticatingArmor.shouldHit(lvl, random) ? 1 : 0;
            }
        }
        assertEquals(0, hits[0]);
        assertTrue(hits[1] > 1300 && hits[1] < 1700, "level 1: " + hits[1]);
        assertTrue(hits[3] > 4200 && hits[3] < 4800, "level 3: " + hits[3]);
        assertEquals(10000, hits[7]);

        for (int i = 0; i < 1000; i++) {
            // Arguments 10 and 400 fall in the random ranges: damage 1 to 4 and duration 40 to
            // 199.
            int damage = UrticatingArmor.getDamage(10, random);
            assertTrue(damage >= 1 && damage <= 4, "damage " + damage);
            int duration = UrticatingArmor.effectDuration(400, random);
            assertTrue(duration >= 40 && duration < 200, "duration " + duration);
        }
        // Above those values the results are fixed: getDamage(11) is 1 and getDamage(12) is 2, the
        // argument minus 10; effectDuration(401) is 1 and effectDuration(460) is 60, the argument
        // minus 400.
        assertEquals(1, UrticatingArmor.getDamage(11, random));
        assertEquals(2, UrticatingArmor.getDamage(12, random));
        assertEquals(1, UrticatingArmor.effectDuration(401, random));
        assertEquals(60, UrticatingArmor.effectDuration(460, random));
        // effectDamage gives 0 at level 1 and 2 at level 3, which fits level minus 1 and matches
        // the amplifier 2 seen in combat.
        assertEquals(0, UrticatingArmor.effectDamage(1));
        assertEquals(2, UrticatingArmor.effectDamage(3));
    }

    @Test
    void urticatingArmourFitsAnyArmourButNotThornsAndItsMinCostFollowsTheLevel() {
        Enchantment urticating = ModEnchantments.UrticatingArmor.get();
        // The enchantment applies to head and feet armour but not to a plain Item.
        assertTrue(urticating.m_6081_(new ItemStack(new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()))));
        assertTrue(urticating.m_6081_(new ItemStack(new ArmorItem(EquipmentSlot.FEET, new Item.Properties()))));
        assertFalse(urticating.m_6081_(new ItemStack(new Item(new Item.Properties()))));

        // It is incompatible with thorns and compatible with string entanglement.
        assertFalse(urticating.m_5975_(new ThornsEnchantment(Enchantment.Rarity.VERY_RARE, EquipmentSlot.CHEST)));
        assertTrue(urticating.m_5975_(new StringEntanglement(Enchantment.Rarity.VERY_RARE, EquipmentSlot.MAINHAND)));

        // Min cost is 10 at level 1 and 50 at level 3, which fits 10 + 20 × (level − 1), for
        // example 10 + 40 = 50.
        assertEquals(10, urticating.m_6183_(1));
        assertEquals(50, urticating.m_6183_(3));
    }

    @Test
    void theArachnidTableIsTheArachnidSpecialistsOnlyJobSite() {
        PoiType poi = ModVillagers.ARACHNID_BLOCK_POI.get();
        // Every state of Arachnid_Table, whatever its property values, must count for the POI.
        for (BlockState state : ModBlocks.Arachnid_Table.get().m_49965_().m_61056_()) {
            assertTrue(poi.is(state));
        }
        assertFalse(poi.is(Blocks.f_50493_.m_49966_()));

        VillagerProfession profession = ModVillagers.ARACHNID_SPECIALIST.get();
        // A POI over the states of Blocks.f_50493_, which the profession must reject both as a
        // held and as an acquirable job site.
        PoiType other = new PoiType(Set.copyOf(Blocks.f_50493_.m_49965_().m_61056_()), 1, 1);
        assertTrue(profession.heldJobSite().test(Holder.direct(poi)));
        assertTrue(profession.acquirableJobSite().test(Holder.direct(poi)));
        assertFalse(profession.heldJobSite().test(Holder.direct(other)));
        assertFalse(profession.acquirableJobSite().test(Holder.direct(other)));
    }

    @Test
    void theSkyStructureStartsAtTheChunkCornerOnlyBelowTerrainHeight150() {
        // Decoded from a plain map with a start height of 200.
        SkyStructure sky = SkyStructure.CODEC.decode(Map.of("start_pool", "tarantula:sky/start_pool", "size", 5,
                "start_height", 200, "max_distance_from_center", 80));
        ChunkPos chunk = new ChunkPos(3, -2);
        LevelHeightAccessor heights = new LevelHeightAccessor() {};

        // Chunk (3, −2) starts at block (3 × 16, −2 × 16) = (48, −32). At terrain height 149 the
        // stub sits there at y 200, the start height.
        Optional<Structure.GenerationStub> low = sky.m_214086_(new Structure.GenerationContext(new ChunkGenerator(149),
                new RandomState(), new WorldgenRandom(7L), chunk, heights));
        assertEquals(Optional.of(new Structure.GenerationStub(new BlockPos(48, 200, -32))), low);
        // At height 150 there is no stub, so only heights strictly below 150 start the structure.
        assertEquals(Optional.empty(), sky.m_214086_(new Structure.GenerationContext(new ChunkGenerator(150),
                new RandomState(), new WorldgenRandom(7L), chunk, heights)));

        // The structure's type is the registered SKY_STRUCTURES and that type's codec is
        // SkyStructure.CODEC, so decoding and the type agree.
        assertSame(ModStructures.SKY_STRUCTURES.get(), sky.m_213658_());
        assertSame(SkyStructure.CODEC, sky.m_213658_().codec());
    }
}
