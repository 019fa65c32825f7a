package data;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The engine's record of the data folders that the map data now shown comes from: it tells its
 * listener the whole set each time the set changes.
 */
public class DataManager {

    public interface Listener {
        void onUpdated(Set<String> folders);
    }

    private Listener listener;
    private Set<String> folders = Collections.emptySet();

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The map data loaders hand over the folders of the data now shown; only a change is told. */
    public synchronized void update(Set<String> folders) {
        if (this.folders.equals(folders)) {
            return;
        }
        this.folders = Collections.unmodifiableSet(new HashSet<>(folders));
        if (listener != null) {
            listener.onUpdated(this.folders);
        }
    }
}
