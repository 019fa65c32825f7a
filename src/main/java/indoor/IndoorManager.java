package indoor;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The engine's indoor data: each frame it asks the indoor loader for the floors of the buildings in
 * the meshes in view, keeps them in the floor source the indoor layers draw from, and tells its
 * listener when they change.
 */
public class IndoorManager {

    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * The floors of the indoor buildings in view: the loader the indoor renderers read them from
     * (no native loader here).
     */
    public static class FloorSource implements INTNvMeshLoader {
        private List<NTFloorData> floors = Collections.emptyList();

        @Override
        public long getNative() {
            return 0L;
        }

        public synchronized List<NTFloorData> getFloors() {
            return floors;
        }

        synchronized boolean setFloors(List<NTFloorData> floors) {
            if (this.floors.equals(floors)) {
                return false;
            }
            this.floors = Collections.unmodifiableList(floors);
            return true;
        }
    }

    private final INTMapIndoorLoader loader;
    private final UpdateListener listener;
    private final FloorSource floorSource = new FloorSource();
    private String[] meshes = new String[0];

    public IndoorManager(Context context, INTMapIndoorLoader loader, UpdateListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    public FloorSource getFloorSource() {
        return floorSource;
    }

    /**
     * The meshes of this frame. The loader is asked when they change, and again each frame while
     * some of their floors are still loading; the listener hears of each change of the floors.
     */
    public synchronized void updateMeshes(String[] meshArray) {
        if (meshArray == null || Arrays.equals(meshes, meshArray)) {
            return;
        }
        List<NTFloorData> floors = new ArrayList<>();
        boolean complete = true;
        for (String mesh : meshArray) {
            NTFloorData[] meshFloors = loader.getFloors(mesh);
            if (meshFloors == null) {
                complete = false;
            } else {
                floors.addAll(Arrays.asList(meshFloors));
            }
        }
        meshes = complete ? meshArray.clone() : new String[0];
        if (floorSource.setFloors(floors)) {
            listener.onUpdate();
        }
    }

    /** Forgets the meshes asked for, so they are asked for again when frames are drawn. */
    public synchronized void pause() {
        meshes = new String[0];
    }

    public synchronized void destroy() {
        meshes = new String[0];
        floorSource.setFloors(new ArrayList<NTFloorData>());
    }
}
