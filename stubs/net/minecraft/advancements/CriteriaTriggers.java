// Stand-in for Minecraft's CriteriaTriggers (not the game): the two advancement triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.BredAnimalsTrigger;
import net.minecraft.advancements.critereon.ConsumeItemTrigger;

public class CriteriaTriggers {
    public static final BredAnimalsTrigger f_10581_ = new BredAnimalsTrigger();
    public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();
}
