package mapcamera;

import android.content.Context;

import animation.Animation2;
import app.galderel.Defaults;
import app.traffic.TrafficUtils;

/**
 * Holds the map's tracking state: the follow mode, the last user location state and the two
 * animation groups that move the camera and the user marker towards it, so that a newer state can
 * cancel both.
 */
public class MapStateHolder {
    /** A location fix comes about once a second; the camera glides to each one over that time. */
    private static final int ANIMATION_DURATION_MS = 1000;

    private final Context context;
    private TrafficUtils.FollowMode trackingMode = TrafficUtils.FollowMode.NONE;
    private Defaults userLocation = Defaults.builder().build();
    private Animation2 locationAnimation;
    private Animation2 userAnimation;

    public MapStateHolder(Context context) {
        this.context = context;
    }

    public TrafficUtils.FollowMode getTrackingMode() {
        return trackingMode;
    }

    public void setTrackingMode(TrafficUtils.FollowMode trackingMode) {
        this.trackingMode = trackingMode;
    }

    public Defaults getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Defaults userLocation) {
        this.userLocation = userLocation;
    }

    public int getAnimationDuration() {
        return ANIMATION_DURATION_MS;
    }

    public void setLocationAnimation(Animation2 locationAnimation) {
        this.locationAnimation = locationAnimation;
    }

    public void setUserAnimation(Animation2 userAnimation) {
        this.userAnimation = userAnimation;
    }

    /** Cancels the running camera and marker animations of the last state. */
    public void cancelAnimations() {
        if (locationAnimation != null) {
            locationAnimation.cancel();
        }
        if (userAnimation != null) {
            userAnimation.cancel();
        }
    }
}
