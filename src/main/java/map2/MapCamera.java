package map2;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * The engine's camera: the projection camera that layers draw with. getNvCamera gives the same
 * camera to the code that works on the plain camera.
 */
public class MapCamera extends NTNvProjectionCamera {
    public NTNvCamera getNvCamera() {
        return this;
    }
}
