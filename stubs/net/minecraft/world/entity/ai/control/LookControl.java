// Stand-in for Minecraft's LookControl (not the game): the entity the mob was last told to look at.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    @Nullable
    private Entity lookAt;

    public LookControl(Mob mob) {
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.lookAt = entity;
    }
}
