// Stand-in for Mojang's PoseStack: a stack of scale and translation.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose as scale x, y, z then translation x, y, z. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new float[]{1, 1, 1, 0, 0, 0}); }

    public void m_85836_() { poses.push(poses.peek().clone()); }

    public void m_85849_() { poses.pop(); }

    public void m_85841_(float x, float y, float z) {
        float[] p = poses.peek();
        p[0] *= x;
        p[1] *= y;
        p[2] *= z;
    }

    public void m_252880_(float x, float y, float z) {
        float[] p = poses.peek();
        p[3] += x * p[0];
        p[4] += y * p[1];
        p[5] += z * p[2];
    }
}
