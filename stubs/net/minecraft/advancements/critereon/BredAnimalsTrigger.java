// Stand-in for Minecraft's BredAnimalsTrigger (not the game): advancements are the game's, so it does nothing.
package net.minecraft.advancements.critereon;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

public class BredAnimalsTrigger {
    public void m_147278_(ServerPlayer player, Animal parent, Animal partner, @Nullable AgeableMob child) {
    }
}
