package animation;

/**
 * What an animation drives: the camera values of the map (MAP_*), the camera moves that follow
 * the user or the layout (NORMAL_*) and the user's own marker (USER_*).
 */
public enum AnimationReason {
    MAP_LOCATION,
    MAP_DIRECTION,
    MAP_ZOOM,
    MAP_TILT,
    MAP_POLAR,
    NORMAL_CENTER_OFFSET,
    NORMAL_MAX_TILT,
    NORMAL_USERLOCATION,
    USER_USERLOCATION
}
