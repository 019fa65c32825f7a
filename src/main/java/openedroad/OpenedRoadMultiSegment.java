package openedroad;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

/**
 * The line segments of newly opened roads in one mesh, drawn as one multi segment.
 */
public class OpenedRoadMultiSegment {

    private final NTNvMultiSegment mMultiSegment = new NTNvMultiSegment();

    public synchronized void destroy() {
        mMultiSegment.destroy();
    }
}
