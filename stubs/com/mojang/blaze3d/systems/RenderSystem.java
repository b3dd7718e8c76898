// Stand-in for blaze3d's RenderSystem: draws nothing, keeps the shader colour it is given.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    /**
     * These blend calls are empty here; the real ones change GL blending.
     */
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }
}
