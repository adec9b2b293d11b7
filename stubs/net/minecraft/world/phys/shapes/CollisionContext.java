// Stand-in for Minecraft's CollisionContext (not the game): the context a shape is asked for; carries nothing here.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
