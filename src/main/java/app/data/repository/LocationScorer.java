/*
 * Maps an Android Location to a float score through a single method.
 */
package app.data.repository;

import android.location.Location;

public interface LocationScorer {
    float score(Location location);
}
