/*
 * Material with a tint and a depth-test switch, which QuadRenderer sets on every draw.
 */
package app.render.gl;

import app.galderel.ArgbColor;

public interface StateMaterial extends Material {

    void setTint(ArgbColor tint);

    void setDepthTest(boolean depthTest);
}
