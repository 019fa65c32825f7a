package roadlayer;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * The line segments of the road regulations in one mesh, drawn as one multi segment.
 */
public class RoadRegulationMultiSegment {

    private final NTNvMultiSegment mMultiSegment = new NTNvMultiSegment();
    private final List<RoadRegulationSegment> mSegmentList = new ArrayList<>();

    public synchronized void addSegment(RoadRegulationSegment segment) {
        mSegmentList.add(segment);
    }

    public synchronized List<RoadRegulationSegment> getSegmentList() {
        return new ArrayList<>(mSegmentList);
    }

    public synchronized void destroy() {
        mMultiSegment.destroy();
    }
}
