// Stand-in for Minecraft's MultiBufferSource (not the game): nothing is drawn, so it has no members.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
