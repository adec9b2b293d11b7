/*
 * Holds three fixed FoodProperties, each built by chained builder calls ending in m_38767_;
 * ModItems attaches the two leg values to its leg items.
 */
package net.cytaren.tarantula.item;

import net.minecraft.world.food.FoodProperties;

public class ModFoods {
    public static final FoodProperties TarantulaLeg = new FoodProperties.Builder().m_38760_(3).m_38758_(0.3f).m_38757_().m_38767_();
    public static final FoodProperties CookedTarantulaLeg = new FoodProperties.Builder().m_38760_(8).m_38758_(0.8f).m_38757_().m_38767_();
    public static final FoodProperties Antidote = new FoodProperties.Builder().m_38765_().m_38767_();
}
