package app.map.markers;

import com.au.melvono.safetynavi.R;

/**
 * Drawables of the partner marker that the accuracy mappers do not give.
 */
public final class MarkerDrawables {
    /** Badge shown instead of the accuracy when the partner's fix is more than 5 minutes old. */
    public static final int staleRes = R.drawable.marker_stale;

    private MarkerDrawables() {
    }
}
