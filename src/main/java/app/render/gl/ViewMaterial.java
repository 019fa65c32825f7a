/*
 * Material for a view layer. It binds a texture, sets alpha, visibility and scale, and takes a
 * camera, a range between two IntPoints and two geo rectangles. Offsets can be set as a whole or
 * at an index. RenderContext hands one out through getViewMaterial.
 */
package app.render.gl;

import app.galderel.ArgbColor;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import ui.IntPoint;

public interface ViewMaterial extends Material {
    void bindTexture(Texture texture);

    void setAlpha(float alpha);

    void setRange(IntPoint intPoint, IntPoint topRight );

    void setBounds(NTGeoRect rect1, NTGeoRect rect2);

    void setVisible(boolean visible);

    void setCamera2(NTNvProjectionCamera camera);

    void setScale(float scale);

    void setOffset(ArgbColor color);

    void setOffsetAt(int index, ArgbColor color);
}
