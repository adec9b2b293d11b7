// Stand-in for Minecraft's Stats (not the game): the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    /** Custom stat: animals bred. */
    public static final ResourceLocation f_12937_ = new ResourceLocation("minecraft", "animals_bred");
    /** Item used. */
    public static final StatType<Item> f_12982_ = new StatType<>();
}
