// Stand-in for Minecraft's PoseStack (not the game): keeps only the scale it was given.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    /** scale: multiplies the current scale on each axis. */
    public void m_85841_(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    /** Host side: the current scale as {x, y, z}; a new stack has {1, 1, 1}. */
    public float[] getScale() {
        return new float[] {scaleX, scaleY, scaleZ};
    }
}
