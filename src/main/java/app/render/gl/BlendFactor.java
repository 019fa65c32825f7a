/*
 * Lists the four blend factors that GlBlendUtils.toGlFactor maps to integer OpenGL values.
 */
package app.render.gl;

public enum BlendFactor {
    ONE,
    SRC_ALPHA,
    ONE_MINUS_SRC_ALPHA,
    ONE_MINUS_SRC_COLOR
}
