/*
 * Material set with one ArgbColor and a raw float-array matrix.
 */
package app.render.gl;

import app.galderel.ArgbColor;

public interface UniformMaterial extends Material {

    void setColor(ArgbColor color);

    void setMatrix(float[] values);
}
