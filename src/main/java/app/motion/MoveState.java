package app.motion;

/**
 * Only two states, with no in-between value.
 */
public enum MoveState {
    WALKING,
    STOP;

    private static final pm.a_2 $ENTRIES = pm.b_2.a(values());
}
