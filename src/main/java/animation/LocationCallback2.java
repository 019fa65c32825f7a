package animation;

import com.sysazo.components.common.location.NTGeoLocation;

import animator.Animator;

/**
 * Animates a geographic location from a start to an end location (straight in latitude and
 * longitude), handing each location to the listener.
 */
public class LocationCallback2 extends Animator {

    public interface Listener {
        void onUpdate(NTGeoLocation location);
    }

    private final NTGeoLocation startLocation;
    private final NTGeoLocation endLocation;
    private Listener listener;

    /** With no start location (a marker not placed yet) the location goes straight to the end. */
    public LocationCallback2(NTGeoLocation startLocation, NTGeoLocation endLocation) {
        this.startLocation = new NTGeoLocation(startLocation != null ? startLocation : endLocation);
        this.endLocation = new NTGeoLocation(endLocation);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void apply(float fraction) {
        if (listener != null) {
            listener.onUpdate(new NTGeoLocation(
                    startLocation.getLatitude() + (endLocation.getLatitude() - startLocation.getLatitude()) * fraction,
                    startLocation.getLongitude() + (endLocation.getLongitude() - startLocation.getLongitude()) * fraction));
        }
    }
}
