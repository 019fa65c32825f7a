package map2;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

/**
 * The engine's camera: the projection camera that layers draw with. getNvCamera gives the same
 * camera to the code that works on the plain camera.
 */
public class MapCamera extends NTNvGLCamera {
    public NTNvCamera getNvCamera() {
        return this;
    }
}
