// Stand-in for Minecraft's EntityRendererProvider (not the game): a factory that makes a renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** Host side: makes the renderer. */
    EntityRenderer<T> create(Context context);

    /** The context handed to each renderer factory; it carries nothing here. */
    class Context {
        public Context() {
        }
    }
}
