/*
 * Holds the single blend mode, which GlBlendUtils.toGlBlend maps to an integer OpenGL value.
 */
package app.render.gl;

public enum BlendMode {
    BLEND
}
