package roadlayer;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's road regulation layer, drawn before the perspective fine layer; its renderer is not rebuilt, so it draws nothing. */
public class RoadRegulationLayer extends UndrawnLayer {

    public RoadRegulationLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    private final List<INTNvGLStrokePainter> mPainterList = new ArrayList<>();
    private final Set<RoadRegulationMultiSegment> mMultiSegments = new LinkedHashSet<>();

    /** The stroke painters the segments are drawn with, added to those set before. */
    public synchronized void addPainterList(List<INTNvGLStrokePainter> painterList) {
        mPainterList.addAll(painterList);
    }

    public synchronized void addMultiSegment(RoadRegulationMultiSegment multiSegment) {
        mMultiSegments.add(multiSegment);
    }

    public synchronized void removeMultiSegment(RoadRegulationMultiSegment multiSegment) {
        mMultiSegments.remove(multiSegment);
    }
}
