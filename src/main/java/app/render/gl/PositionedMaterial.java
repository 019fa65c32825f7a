/*
 * Material that also takes a texture, a transform matrix, and a position and scale passed as
 * ArgbColor values.
 */
package app.render.gl;

import app.galderel.ArgbColor;

import app.render.math.GlMatrix;

public interface PositionedMaterial extends Material {

    void setPosition(ArgbColor color);

    void setTextureMap(Texture textureMap);

    void setScaleVector(ArgbColor color);

    void setTransform(GlMatrix mat);
}
