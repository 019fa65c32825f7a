/*
 * Positioned material adding a scroll by x and y and a clip range.
 */
package app.render.gl;

import app.galderel.ArgbColor;

public interface TextureScroller extends PositionedMaterial {

    void scroll(float x, float y);

    void setClipRange(ArgbColor min, ArgbColor max);
}
