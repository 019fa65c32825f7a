package roadlayer;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

/**
 * The line segments of the road regulations in one mesh, drawn as one multi segment.
 */
public class RoadRegulationMultiSegment {

    private final NTNvMultiSegment mMultiSegment = new NTNvMultiSegment();

    public synchronized void destroy() {
        mMultiSegment.destroy();
    }
}
