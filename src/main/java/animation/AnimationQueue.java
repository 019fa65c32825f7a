package animation;

/**
 * The animations queued beside the camera animator (user location, center offset, max tilt and
 * overlay animations): the controller cancels these by reason only, never all at once.
 */
public class AnimationQueue extends AnimationManager {
}
