// Stand-in for Minecraft's ItemCooldowns (not the game): the cooldown put on each item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, ticks);
    }

    /** Host: the ticks the item was put on cooldown for, 0 if none. */
    public int getCooldown(Item item) {
        return cooldowns.getOrDefault(item, 0);
    }
}
